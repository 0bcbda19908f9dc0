/*
 * Hosts a scanning screen on AlignmentFragment and keeps the vendor identifier and a shared
 * ScanController session in static fields that outlive any one fragment. Callbacks from the inner
 * scanner reach the public listener through ScanListenerForwarder, which is set as
 * state.activeDialog. onCreate needs vendorId to be set, either before the fragment starts or from
 * a saved bundle, before the superclass is created. Pause and resume switch the session's location
 * tracker off and on. Each resume after the first also submits a BackgroundAction to the session
 * executor.
 */
package app.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.net.BackgroundAction
import app.net.ScanController
import app.net.SdkContextRegistry
import niska.sdk.internal.AlignmentFragment
import app.crash.CrashReporter

open class ScanFragment : AlignmentFragment() {
    var listener: ActivationListener? = null
    /**
     * Cleared by the first onResume, so only later resumes submit a BackgroundAction.
     */
    var firstLaunch: Boolean = true
    /**
     * Built with this fragment and installed as the superclass adaptor in init, so it is in place
     * before onCreate runs.
     */
    val state = ProcessorOwnerBridge(this)

    /**
     * Forwards scan callbacks to [listener].
     */
    val resultListener = ScanListenerForwarder(this)

    init {
        state.fragment = this  // Set back-reference
        adaptor = state
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // forward messages from inner
        state.activeDialog = resultListener

        // After a restore the static vendorId may be gone, so it is read back from the bundle
        // written in onSaveInstanceState. A missing entry throws.
        if (savedInstanceState != null) {
            ScanFragment.vendorId = savedInstanceState.getString(PARAM_VENDOR_ID, null)

            if(ScanFragment.vendorId == null){
                throw Exception("SDK not started!Please call startWithIdentifer")
            }
            state.title = ScanFragment.vendorId!!


            // Re-runs activation with the identifier of the registered context for this vendor
            // name. If no context is registered under that name, nothing is started.
            ScanFragment.vendorId?.also {
                val context = SdkContextRegistry.findByName(it)
                context?.also {
                    ActivationManager.start(activity as FragmentActivity, context.identifier, NoOpResultHandler.INSTANCE)
                }
            }
        } else {
            if(ScanFragment.vendorId == null){
                throw Exception("SDK not started!Please call startWithIdentifer")
            }
            state.title = ScanFragment.vendorId!!
        }

        // The superclass is created only after state.title and activeDialog have been set.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        v.keepScreenOn = true
        return v
    }


    final override fun onPause() {
        super.onPause()
        // Errors from the tracker are caught and dropped, so they do not break the pause.
        try {
            ScanFragment.session?.let {
                it.locationTracker?.refresh(false)
            }
        } catch (ignored: Throwable) {
        }
    }

    final override fun onResume() {
        super.onResume()

        try {
            ScanFragment.session?.let {
                it.locationTracker?.refresh(true)
            }
        } catch (ignored: Throwable) {
        }

        // The session is asserted non-null here, so a later resume with no session throws.
        // Submission errors are ignored.
        if(firstLaunch == false) {
            val session = ScanFragment.session!!
            try {
                session.executor.submit(BackgroundAction(session, 0))
            } catch (e: Exception) {
            }
        }else {
            firstLaunch = false
        }
    }

    final override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // store vendor identifier
        savedInstanceState.putString(PARAM_VENDOR_ID, ScanFragment.vendorId)

        this.adaptor
    }

    companion object {
        /**
         * The same key is used for writing in onSaveInstanceState and for reading in onCreate.
         */
        private const val PARAM_VENDOR_ID = "certieye.vandor"

        @JvmField
        var vendorId: String?= null

        @JvmField
        var session: ScanController? = null
        @JvmField
        var imageCache: CrashReporter? = null
    }
}
