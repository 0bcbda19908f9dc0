package p.niska.reflection

import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import p.niska.reflection.CameraWrapperKt.getInstance
import p.niska.reflection.CameraWrapperKt.getInstanceType

/**
 * Proxy handler that forwards each call by name to concreteInstance, looked up on conreateClass
 * with parameter types mapped by getInstanceType.
 */
class CommonInvocationHandler(val concreteInstance: Any?, val conreateClass:Class<*>, val source: Class<*>): InvocationHandler {


    constructor(concreteInstance: Any,source: Class<*>) : this(
        concreteInstance, concreteInstance.javaClass, source){
    }



    /**
     * A call named underlyingObject returns the wrapped instance and is not forwarded.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        if(method.name=="underlyingObject")
            return concreteInstance
        val parametersType=method.parameterTypes
        val parametersDestType=ArrayList<Class<*>>(parametersType.size)
        for(tparam in parametersType) {
            parametersDestType.add(getInstanceType(tparam, proxy.javaClass, source))
        }
        val destMethod:Method?
        if(args!=null&&args.isNotEmpty()) {
            destMethod = try {
                conreateClass.getMethod(method.name, *parametersDestType.toTypedArray())
            } catch (e:NoSuchMethodException){
                // the declared-method lookup result is not used; no method is invoked in this case
                try{
                    conreateClass.getDeclaredMethod(method.name,*parametersDestType.toTypedArray())
                } catch (e:NoSuchMethodException){
                }
                null
            }
        }
        else
        {
            destMethod=try
            {
                conreateClass.getMethod(method.name)
            }
            catch (e:NoSuchMethodException){
                null
            }
        }
        if(destMethod!=null)
        {
            val result = if (args==null) {
                destMethod.invoke(concreteInstance)
            } else {
                // k is the argument position; each branch advances it once per argument.
                var k=0
                val destArgs = args.map {
                    val arg: Any
                    // A non-empty list argument needs a declared parameter type whose first type
                    // argument is a wildcard, such as List<? extends T>, or the casts throw
                    // ClassCastException. Empty lists take the plain path.
                    if (it is List<*> && it.size > 0) {
                        Log.i("methods", "" + method.genericParameterTypes[k++])
                        val ttt =
                            (method.genericParameterTypes[k - 1] as ParameterizedType).actualTypeArguments[0] as WildcardType
                        val destTType = ttt.upperBounds[0] as Class<*>
                        val destDesType =
                            getInstanceType(destTType, proxy.javaClass, source)
                        val res = ArrayList<Any>()
                        for (p in it) {
                            res.add(getInstance(p, destTType, destDesType))
                        }
                        arg=res
                    } else {
                        val destType = method.parameterTypes[k]
                        val destDesType = parametersDestType[k++]
                        arg=getInstance(it, destType, destDesType)
                    }
                    arg
                }.toTypedArray()
                destMethod.invoke(concreteInstance,*destArgs)
            }
            // A null result skips conversion and falls through to the field fallback below.
            if (result != null) {
                if (result is List<*> && result.size > 0) {
                    Log.i("methods", "return "+method.genericReturnType)
                    val destTType =
                        (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
                    val res = ArrayList<Any?>()
                    for (re in result) {
                        if (re != null) {
                            res.add(getInstance(re, re.javaClass, destTType as Class<*>))
                        } else {
                            res.add(null)
                        }
                    }
                    return res
                } else {
                    return getInstance(result, result.javaClass, method.returnType)
                }

            }
        }

        // Fall back to reading a public field for getter calls, e.g. getFoo() -> foo
        if(method.name.startsWith("get"))
        {
            val fieldName=method.name.substring(3,method.name.length)
            // A method named just get yields an empty name and is not looked up.
            if(fieldName.length>0) {
                val fullName = fieldName[0].lowercaseChar() + fieldName.substring(
                    1,
                    fieldName.length
                )
                try{
                    // getField sees public fields only; a missing field ends in null.
                    return conreateClass.getField(fullName).get(concreteInstance)
                }
                catch (e:NoSuchFieldException)
                {

                }
            }
        }


        return null
    }
}
