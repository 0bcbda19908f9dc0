/*
 * Named-property get, test and set, implemented by AbstractJsObject and JsMapObject.
 */
package app.collect;

public interface PropertyContainer {
    boolean hasProperty(String str);

    JsValue getProperty(String str);

    void setProperty(String str, JsValue jsValue);
}
