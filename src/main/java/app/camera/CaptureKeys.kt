/*
 * Creates camera2 CaptureRequest.Key objects by reflection from a metadata name and a value class,
 * for keys the framework offers no constant for. keyConstructor is resolved once when the object
 * is first loaded, and every key here is made through it.
 */
package app.camera

import android.hardware.camera2.CaptureRequest
import java.lang.reflect.Constructor

object CaptureKeys {
    /**
     * Resolves the (String, Class) constructor; the second parameter type is obtained as the class
     * of a Class object.
     */
    val keyConstructor: Constructor<CaptureRequest.Key<*>> = CaptureRequest.Key::class.java.getConstructor(
            String::class.java,
            Int::class.javaPrimitiveType!!.javaClass
        )
    @JvmField
    val postProcessKey = keyConstructor.newInstance(
            "com.huawei.capture.metadata.postProcessForegroundReturnMode",
            java.lang.Byte.TYPE
    ) as CaptureRequest.Key<Byte>

    init {
        val superResolutionKey = keyConstructor.newInstance(
                "xiaomi.superResolution.enabled",
                java.lang.Boolean.TYPE
        ) as CaptureRequest.Key<Boolean>
        val remosaicKey = keyConstructor.newInstance(
                "xiaomi.remosaic.enabled",
                java.lang.Boolean.TYPE
        ) as CaptureRequest.Key<Boolean>
        val mfnrKey = keyConstructor.newInstance(
                "xiaomi.mfnr.enabled",
                java.lang.Boolean.TYPE
        ) as CaptureRequest.Key<Boolean>
        val sharpnessKey = keyConstructor.newInstance(
                "org.codeaurora.qcamera3.sharpness.strength",
                Int::class.javaPrimitiveType
        ) as CaptureRequest.Key<Int>
    }
}
