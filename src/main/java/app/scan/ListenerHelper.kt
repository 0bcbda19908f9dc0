@file:JvmName("ListenerHelper")

package app.scan

import android.os.Handler
import android.os.Looper
import android.view.View
import niska.sdk.internal.ScanController
import niska.sdk.internal.ScanListener

/**
 * Shows whether the scan page is scanning (true) or working on a capture (false): the page's progress bar spins
 * only while a capture is worked on.
 */
@JvmName("setActive")
fun ScanListener.updateScanState(scanning: Boolean) {
    val bar = (this as? ScanController)?.owner?.progressBar ?: return
    // A view is changed on the main thread; a worker's call is handed to it.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        Handler(Looper.getMainLooper()).post { updateScanState(scanning) }
        return
    }
    bar.isIndeterminate = !scanning
    bar.isActivated = !scanning
    bar.visibility = if (scanning) View.GONE else View.VISIBLE
}
