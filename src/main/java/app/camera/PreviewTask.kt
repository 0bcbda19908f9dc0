/*
 * Runs one of several scanner actions on a CameraMarkScanner, picked by an integer id, as a
 * Runnable that can be posted to any handler. The actions cover the following: syncing the
 * processor's centerRatio, switching the torch or focus label through the ScanController, clearing
 * busy and frameInFlight, laying out the alignment view, and showing a snackbar or a torch dialog.
 * Several ids chain into others by building new PreviewTask instances. Id 5 makes tasks 6 and 7
 * the dialog's callbacks. Task 6 posts 12 to the worker handler, and task 7 posts 13 to the main
 * handler and 14 to the worker handler. Any id not matched falls into the else branch, which
 * behaves like id 0.
 */
package app.camera

import kotlin.jvm.internal.Ref
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.percentlayout.widget.PercentRelativeLayout
import ui.Action
import ui.ActionDialog
import app.scan.updateScanState
import com.google.android.material.snackbar.Snackbar
import niska.sdk.internal.CameraMarkScanner
import niska.sdk.internal.ScanController

class PreviewTask(val owner: CameraMarkScanner, val taskId: Int) : Runnable {
    /**
     * Runs on whatever thread it was posted to. Every branch does nothing when its scanListener or
     * processor is null.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                owner.run {
                    // The owner's centerRatio passes through Float before it is compared and
                    // stored, so values are rounded to float precision first. For example, 0.1
                    // becomes 0.10000000149011612. The processor's _10 is called only when the
                    // stored value actually changes.
                    val p = processor
                    if (p != null) {
                        val center = centerRatio.toFloat()
                        val config = p.mConfig
                        if (config.centerRatio != center.toDouble()) {
                            config.centerRatio = center.toDouble()
                            p._10()
                        }
                    }
                }
            }
            1 -> {
                owner.run {
                    val listener = scanListener
                    // The cast throws ClassCastException if scanListener is any other type. The
                    // same holds for every cast below.
                    if (listener != null) {
                        (listener as ScanController).setTorchState(true)
                    }
                }
            }
            2 -> {
                owner.run {
                    val listener = scanListener
                    // Uses the updateScanState extension directly on the listener, with no cast to
                    // ScanController.
                    listener?.updateScanState(false)
                }
            }
            3 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        (listener as ScanController).updateFocusLabel(false)
                    }
                }
            }
            4 -> {
                owner.run {
                    val p = processor
                    if (p != null) {
                        val config = p.mConfig
                        // Resets the ratio to 0.5 and, as in task 0, calls _10 only if the value
                        // differed.
                        if (config.centerRatio != 0.5) {
                            config.centerRatio = 0.5
                            p._10()
                        }
                    }
                }
            }
            5 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        // Task 6 only clears the capture flags on the worker thread. Task 7 also
                        // turns the torch off and pauses capture.
                        val onTurnOffTorch = PreviewTask(this, 6)
                        val onKeepTorchOn = PreviewTask(this, 7)
                        val ui = (listener as ScanController).owner
                        val h = ui.fragment
                        val context = h.context
                        // The dialog is shown only when the fragment's context is an Activity that
                        // is not finishing and the fragment still has an activity.
                        if (context is Activity) {
                            val host = context as Activity
                            if (!host.isFinishing()) {
                                // The same BooleanRef is given to both button handlers and to the
                                // dismiss listener, so all three share one flag.
                                val sharedRef = Ref.BooleanRef()
                                val onCancel = DialogCreateAction.INSTANCE
                                // The first action runs task 6 and the second runs task 7. The
                                // dismiss listener is also given task 6.
                                val actions = arrayOf(Action(2131362259, ActionClickHandler(sharedRef, onTurnOffTorch, 0)), Action(2131362257, ActionClickHandler(sharedRef, onKeepTorchOn, 1)))
                                val layoutRes = 2131558523
                                val dismissListener = DismissListener(1, sharedRef, onTurnOffTorch)
                                val d = ActionDialog().apply {
                                    this.actions = actions
                                    this.layoutRes = layoutRes
                                    this.viewCallback = onCancel
                                    this.dismissListener = dismissListener
                                }
                                val frag = h.activity
                                if (frag != null) {
                                    try {
                                        // Any exception from show, such as a fragment manager
                                        // whose state is already saved, is dropped, and the dialog
                                        // simply does not appear.
                                        d.show(frag.supportFragmentManager, "showTorchOffAlert")
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                owner.run {
                    workerHandler.post(PreviewTask(this, 12))
                }
            }
            7 -> {
                owner.run {
                    // Splits the work by thread: the torch is turned off on the main thread, while
                    // capture is paused and flags are cleared on the worker thread.
                    mainHandler.post(PreviewTask(this, 13))
                    workerHandler.post(PreviewTask(this, 14))
                }
            }
            8 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        val ui = (listener as ScanController).owner
                        // Stops and hides the progress bar and cancels any active dialog. The
                        // alignment view is laid out only in info mode with a known preview size.
                        val v = ui.progressBar
                        v?.setActivated(false)
                        val bar = ui.progressBar
                        bar?.setIndeterminate(false)
                        val progress_bar = ui.progressBar
                        progress_bar?.setVisibility(View.GONE)
                        val dialog = ui.activeDialog
                        dialog?.onCancel()
                        val results = ui.scanResults
                        if (results != null) {
                            val state = results.cameraState
                            if (state != null) {
                                val settings = state.settings
                                if (settings != null && settings.isInfoMode) {
                                    val size = ui.scanResults?.cameraState?.previewSize
                                    Log.i("previewSize", "previewSize " + size?.width + " " + size?.height)
                                    if (size != null) {
                                        val alignment = ui.alignmentView
                                        // Half the width over the height; a 1920x1080 preview
                                        // gives 960 / 1080 ≈ 0.889.
                                        alignment?.setCenterRatio(size.width * 0.5f / size.height)
                                        val container = ui.rootView!!
                                        val previewAlignment = container.findViewById<View>(2131362027)
                                        val previewWidth = size.width.toFloat()
                                        val divisor = 2f
                                        val previewHeight = size.height.toFloat()
                                        val numerator = 6f
                                        val denominator = 7f
                                        // For 1920x1080 this is (960 − 540·6/7·0.9) / 1080 = (960
                                        // − 416.57) / 1080 ≈ 0.503. The value is only logged; the
                                        // line below recomputes the same expression.
                                        val ratio = (previewWidth / divisor - previewHeight / divisor * numerator / denominator * 0.9f) / previewHeight
                                        Log.i("previewSize", "previewSize " + ratio)
                                        val halfWidth = size.width / divisor
                                        val heightF = size.height.toFloat()
                                        val params = previewAlignment!!.getLayoutParams() as PercentRelativeLayout.LayoutParams
                                        // The inverse of the logged ratio, about 1.987 for
                                        // 1920x1080. With width and height 0, widthPercent 1.0 and
                                        // heightPercent unset (negative), the percent layout fills
                                        // the parent's width and derives the height from this
                                        // aspect ratio.
                                        params.percentLayoutInfo.aspectRatio = 1 / ((halfWidth - heightF / divisor * numerator / denominator * 0.9f) / heightF)
                                        params.width = 0
                                        params.height = 0
                                        params.percentLayoutInfo.widthPercent = 1.0f
                                        params.percentLayoutInfo.heightPercent = -1.0f
                                        previewAlignment.setLayoutParams(params)
                                        previewAlignment.requestLayout()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            9 -> {
                owner.run {
                    // Clears only busy and leaves frameInFlight as it is, unlike tasks 12 and 14.
                    busy = false
                }
            }
            10 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        (listener as ScanController).setTorchState(false)
                    }
                }
            }
            11 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        val ui = (listener as ScanController).owner
                        if (ui.fragment.view != null) {
                            val view = ui.fragment.view!!
                            // A duration of 0 is Snackbar.LENGTH_LONG. The message is shown only
                            // while the fragment still has a view.
                            Snackbar.make(view, view.resources.getText(2131952096), 0).show()
                        }
                    }
                }
            }
            12 -> {
                owner.run {
                    frameInFlight = false
                    busy = false
                }
            }
            13 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        (listener as ScanController).setTorchState(false)
                    }
                }
            }
            14 -> {
                owner.run {
                    // Capture is paused before the flags are cleared, so the flags never show idle
                    // while capture is still running.
                    pauseCapture()
                    busy = false
                    frameInFlight = false
                }
            }
            15 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        val buttons = (listener as ScanController).owner.testButtons
                        // Does nothing when the test buttons are absent.
                        buttons?.recordTimestamp()
                    }
                }
            }
            16 -> {
                owner.run {
                    val listener = scanListener
                    if (listener != null) {
                        (listener as ScanController).updateFocusLabel(true)
                    }
                }
            }
            else -> {
                // Same logic as task 0, so an unexpected id still syncs centerRatio instead of
                // being ignored.
                owner.run {
                    val p = processor
                    if (p != null) {
                        val f = centerRatio.toFloat()
                        val config = p.mConfig
                        if (config.centerRatio != f.toDouble()) {
                            config.centerRatio = f.toDouble()
                            p._10()
                        }
                    }
                }
            }
        }
    }
}
