package niska.sdk.internal

import callbacks.Action
import kotlin.jvm.internal.Lambda

/** Deletes the images that the processor wrote for one output, once its dialog is done with them. */
class DeleteImagesTask(val output: JNIProccessor.ProcessorOutput) : Lambda<Any?>(0), Action {
    override fun invoke(): Any? {
        output.deleteImage()
        return Unit
    }
}
