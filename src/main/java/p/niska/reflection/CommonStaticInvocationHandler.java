/*
 * Acts as a dynamic-proxy handler. It routes each interface call to a public static method of the
 * same name on the stored class, then converts the result to the interface method's return type
 * through CameraWrapperKt.getInstance.
 */
package p.niska.reflection;

import app.kotlin.internal.Intrinsics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class CommonStaticInvocationHandler<T> implements InvocationHandler {
    private final Class<T> conreateClass;

    public CommonStaticInvocationHandler(Class<T> conreateClass) {
        Intrinsics.checkNotNullParameter("conreateClass", conreateClass);
        this.conreateClass = conreateClass;
    }

    public final Class<T> getConreateClass() {
        return this.conreateClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter("method", method);
        // Forward to the static method of the same signature on the concrete class
        Method method2 = (args == null || (args.length == 0 ? 1 : 0) != 0) ? this.conreateClass.getMethod(method.getName(), null) : this.conreateClass.getMethod(method.getName(), (Class[]) Arrays.copyOf(method.getParameterTypes(), method.getParameterTypes().length));
        // A null or empty args array means a no-argument call with a null receiver; otherwise the
        // arguments pass through as a copy.
        Object obj = (args == null || (args.length == 0 ? 1 : 0) != 0) ? method2.invoke(null, null) : method2.invoke(null, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNull(obj);
        Class<?> resultClass = obj.getClass();
        Class<?> returnType = method.getReturnType();
        Intrinsics.checkNotNullExpressionValue("getReturnType(...)", returnType);
        // The runtime class of the result is passed as source, and the proxied method's declared
        // return type as the target.
        return CameraWrapperKt.getInstance(obj, resultClass, returnType);
    }
}
