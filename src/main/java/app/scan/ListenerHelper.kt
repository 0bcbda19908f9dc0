@file:JvmName("ListenerHelper")

package app.scan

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
    bar.isIndeterminate = !scanning
    bar.isActivated = !scanning
    bar.visibility = if (scanning) View.GONE else View.VISIBLE
}
