package p.niska.reflection;

/** A value that tells how to rebuild it as another class: the constructor's parameter types and its arguments. */
public interface ObjectInterface {
    Class[] constructorFields();

    Object[] fieldValues();
}
