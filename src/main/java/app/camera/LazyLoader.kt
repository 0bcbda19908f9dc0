/*
 * Performs one deferred action chosen by type and returns its result. Type 0 starts the alignment
 * view's animation, type 1 restarts a stalled camera, and type 2 calls a supplied function for a
 * list. Any other code fetches a SavedStateHandlesVM for a store owner. The file-level suppression
 * allows access to lifecycle internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import niska.sdk.internal.AlignmentDeviceView
import niska.sdk.internal.CameraMarkScanner

internal class LazyLoader(private val type: Int, private val src: Any) : Lambda<Any?>(0), callbacks.Action {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (type) {
        0 -> {
            (src as AlignmentDeviceView).setAnimating(true)
            Unit
        }
        1 -> {
            src as CameraHolder
            // A released holder is left untouched.
            if (!src.released) {
                val now = System.currentTimeMillis()
                // The camera is torn down and rebuilt only after more than 1000 ms since
                // startTime. Frame scheduling is rescheduled to run 1000 ms later in either case.
                if (now - src.startTime > 1000L) {
                    (src.processor!! as CameraMarkScanner).settings!!.autoExposure = false
                    src.camera?.release()
                    src.camera = null
                    src.setHandlers(src.workHandler!!, src.mainHandler!!)
                }

                src.workHandler?.removeCallbacks(CallbackRunnable(src.frameScheduler, 4))
                src.workHandler?.postDelayed(CallbackRunnable(src.frameScheduler, 7), 1000)
            }
            Unit
        }
        // An SSL peer verification failure yields an empty list, while any other exception
        // propagates.
        2 -> try {
            (src as () -> Any?)() as List<*>
        } catch (e: SSLPeerUnverifiedException) {
            emptyList<Any>()
        }
        else -> ViewModelProvider(src as ViewModelStoreOwner, viewModelFactory {
            initializer { SavedStateHandlesVM() }
        })["androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java]
    }

}
