package xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads values out of a server answer in XML. */
public final class XmlUtils {
    private XmlUtils() {
    }

    /**
     * The value called name of the first element with the given tag: its attribute of that name, or else the text of
     * its child element of that name; null when there is neither.
     */
    public static String findValue(Node document, String element, String name) {
        NodeList found = document instanceof Element
            ? ((Element) document).getElementsByTagName(element)
            : ((org.w3c.dom.Document) document).getElementsByTagName(element);
        if (found.getLength() == 0) {
            return null;
        }
        Element first = (Element) found.item(0);
        if (first.hasAttribute(name)) {
            return first.getAttribute(name);
        }
        NodeList children = first.getElementsByTagName(name);
        return children.getLength() > 0 ? children.item(0).getTextContent() : null;
    }
}
