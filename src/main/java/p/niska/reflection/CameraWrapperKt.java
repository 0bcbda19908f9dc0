/*
 * Converts objects between two parallel type hierarchies by reflection. getInstance turns a value
 * into a requested type in one of four ways: it unwraps it, passes it through, rebuilds a concrete
 * class from constructor data or matching fields, or wraps it in a dynamic proxy when the target
 * is an interface. getInstanceType maps a nested type under one outermost class to the same-named
 * nested type under another, using the outermost-class helpers at the end.
 */
package p.niska.reflection;

import app.kotlin.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class CameraWrapperKt {
    /**
     * Every exception from reflective lookup, access or construction propagates to the caller;
     * none is caught here.
     */
    public static final Object getInstance(Object value, Class<?> source, Class<?> interfaceClass) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter("source", source);
        Intrinsics.checkNotNullParameter("interfaceClass", interfaceClass);
        if (value == null) {
            return value;
        }
        // A wrapper hands back its underlying object as is, without checking it against
        // interfaceClass.
        if (WrapperInterface.class.isAssignableFrom(value.getClass())) {
            Object objUnderlyingObject = ((WrapperInterface) value).underlyingObject();
            return objUnderlyingObject;
        }
        // Primitive targets skip conversion, so a boxed value such as an Integer comes back
        // unchanged for int.
        if (interfaceClass.isAssignableFrom(value.getClass()) || interfaceClass.isPrimitive()) {
            return value;
        }
        // Concrete target classes are rebuilt through a public constructor; only interface targets
        // reach the proxy at the end.
        if (!interfaceClass.isInterface()) {
            Class<?> valueClass = value.getClass();
            Field[] declaredFields = interfaceClass.getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue("getDeclaredFields(...)", declaredFields);
            Collection arrayList = new ArrayList(declaredFields.length);
            for (Field field : declaredFields) {
                arrayList.add(field.getType());
            }
            Class[] fieldTypes = (Class[]) arrayList.toArray(new Class[0]);
            // An ObjectInterface supplies both the constructor parameter types and the matching
            // argument values, in its own order.
            if (value instanceof ObjectInterface) {
                ObjectInterface objectInterface = (ObjectInterface) value;
                Class[] constructorFields = objectInterface.constructorFields();
                Constructor<?> constructor = interfaceClass.getConstructor(Arrays.copyOf(constructorFields, constructorFields.length));
                Object[] fieldValues = objectInterface.fieldValues();
                return constructor.newInstance(Arrays.copyOf(fieldValues, fieldValues.length));
            }
            // Build the target by copying same-named fields of the value into its field-typed constructor
            Constructor<?> constructor2 = interfaceClass.getConstructor(Arrays.copyOf(fieldTypes, fieldTypes.length));
            // Fields are read in the order getDeclaredFields returns them, which has to line up
            // with the constructor parameters chosen above. getDeclaredField looks only at fields
            // declared on the value's own runtime class, so an inherited or absent name throws
            // NoSuchFieldException.
            Field[] declaredFields2 = interfaceClass.getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue("getDeclaredFields(...)", declaredFields2);
            Collection arrayList2 = new ArrayList(declaredFields2.length);
            for (Field field2 : declaredFields2) {
                Field declaredField = valueClass.getDeclaredField(field2.getName());
                declaredField.setAccessible(true);
                arrayList2.add(declaredField.get(value));
            }
            Object[] copiedValues = arrayList2.toArray(new Object[0]);
            return constructor2.newInstance(Arrays.copyOf(copiedValues, copiedValues.length));
        }
        // Interface targets get a proxy over the value, and the handler is also given the source
        // class.
        return Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class[]{interfaceClass}, new CommonInvocationHandler(value, source));
    }

    /**
     * Example: source's first interface sits under the outer class a.Api, and target sits under
     * b.Impl. An inputType of a.Api$Mode then yields b.Impl$Mode, loaded through target's class
     * loader. An inputType of a.Api itself yields b.Impl. An inputType under any other outer class
     * comes back unchanged.
     */
    public static final Class<?> getInstanceType(Class<?> inputType, Class<?> source, Class<?> target) throws ClassNotFoundException {
        Intrinsics.checkNotNullParameter("inputType", inputType);
        Intrinsics.checkNotNullParameter("source", source);
        Intrinsics.checkNotNullParameter("target", target);
        String name = getOutestEnclosingClass(inputType).getName();
        // Throws ArrayIndexOutOfBoundsException when source implements no interfaces.
        Class<?> sourceInterface = source.getInterfaces()[0];
        Intrinsics.checkNotNullExpressionValue("get(...)", sourceInterface);
        if (Intrinsics.areEqual(name, getOutestEnclosingClass(sourceInterface).getName())) {
            String name2 = getOutestEnclosingClass(target).getName();
            String name3 = inputType.getName();
            String substring = name3.substring(name.length(), name3.length());
            Intrinsics.checkNotNullExpressionValue("this as java.lang.String\u2026ing(startIndex, endIndex)", substring);
            StringBuilder topClassName = new StringBuilder(name2);
            topClassName.append(substring);
            ClassLoader classLoader = target.getClassLoader();
            Intrinsics.checkNotNull(classLoader);
            Class<?> loadedClass = classLoader.loadClass(topClassName.toString());
            Intrinsics.checkNotNullExpressionValue("loadClass(...)", loadedClass);
            return loadedClass;
        }
        return inputType;
    }

    public static final <TARGET> TARGET getStaticInstance(Class<?> concreteClass) {
        Intrinsics.checkNotNullParameter("concreteClass", concreteClass);
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * Follows getEnclosingClass upward recursively until it reaches a class with no enclosing
     * class; a top-level class returns itself.
     */
    private static final Class<?> findOutermostEnclosingClass(Class<?> type) {
        if (type.getEnclosingClass() == null) {
            return type;
        }
        Class<?> enclosingClass = type.getEnclosingClass();
        Intrinsics.checkNotNull(enclosingClass);
        return findOutermostEnclosingClass(enclosingClass);
    }

    public static final Class<?> getOutestEnclosingClass(Class<?> type) {
        Intrinsics.checkNotNullParameter("<this>", type);
        return findOutermostEnclosingClass(type);
    }
}
