/*
 * Runs a camera calibration screen as an abstract Fragment whose lifecycle callbacks work on the
 * state held by adaptor, mostly after casting it to CameraCalibrationBase. onCreate puts a preview
 * overlay into statusData. onCreateView then builds the whole view tree in code: a
 * CameraPreviewView root holding the alignment view, a progress spinner, the guide overlay, a
 * hidden title text, a mode toggle and, in some host apps, a zoom slider. Subscriptions made while
 * building are kept in cameraOptions and disposed when the view or the fragment is destroyed.
 * onPause and onResume flip the shared scanning flag and remove or post the frame callback, so
 * preview work stops and restarts together.
 */
package niska.sdk.internal

import androidx.fragment.app.Fragment
import app.camera.ActionClickListener
import app.camera.AlertDialogHelper
import app.camera.ShowResultAction
import app.camera.CameraAdaptor
import app.camera.CameraGuideView
import app.camera.CameraController
import app.camera.CameraPreviewView
import app.camera.ClickHandler
import app.camera.LayoutChangeListener
import app.camera.NoOpPreviewOverlay
import app.camera.ObserverAdapter
import app.camera.ResultAdapter
import app.camera.SliderChangeListener
import app.camera.TouchHandler
import app.camera.TouchListener
import app.collect.ContextHolder
import app.collect.DynamicHolder
import format.LabelFormats
import app.net.SdkContextRegistry
import com.google.android.material.slider.Slider
import androidx.percentlayout.widget.PercentRelativeLayout
import io.reactivex.rxjava3.disposables.Disposable

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Choreographer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

abstract class AlignmentFragment : Fragment() {

    /**
     * Must be assigned before the first lifecycle callback; reading it earlier throws
     * UninitializedPropertyAccessException. Most overrides cast it to CameraCalibrationBase, so
     * any other CameraAdaptor implementation fails there with ClassCastException.
     */
    lateinit var adaptor : CameraAdaptor

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        with(adaptor as CameraCalibrationBase) {
            // Only results whose request code matches the adaptor's own requestCode are handled
            // here. If getActivity() returns null, the callback task is silently skipped.
            if (requestCode == this.requestCode) {
                // Posting to the UI thread lets ShowResultAction touch views even if the result is
                // delivered while a UI update is still pending; code 3 selects the action used for
                // returned results.
                fragment.getActivity()?.runOnUiThread(ShowResultAction(this, 3))
            }
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        val mgr = (adaptor as CameraCalibrationBase).run {
            // The double-bang throws NullPointerException if the adaptor's fragment is not yet
            // bound to an activity.
            val activity = fragment.getActivity()!!
            activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (adaptor as CameraCalibrationBase).run {
            // The SDK context is looked up by title; an unknown title gives null, and the elvis
            // makes self-calibration count as disabled.
            val sdkContext = SdkContextRegistry.findByName(title)
            val applySlotAndParameterData = sdkContext?.allowSelfCalibration ?: false
            val myDataValueType = statusData.value
            // The overlay is created only while statusData is still empty, so a recreated fragment
            // keeps the overlay it already has. For example, title "CertiEye" always gets a
            // PreviewFrameTask, while any other title without allowSelfCalibration gets
            // NoOpPreviewOverlay.
            if (myDataValueType == null) {
                val previewOverlay = if(title == "CertiEye" || applySlotAndParameterData)
                    PreviewFrameTask(fragment.getActivity()!!, this)
                    else
                        NoOpPreviewOverlay()

                statusData.value = previewOverlay
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order of addView calls matters: in a RelativeLayout later children draw above
        // earlier ones. The stack here is alignment view, spinner, guide overlay, then title text.
        // An empty title throws before any view or subscription is created.
        return (adaptor as CameraCalibrationBase).run {
            host.updateLocale()

            if (title.isEmpty())
                throw Exception("Invalid Identifier")
            // Queries the sticky battery broadcast; the returned intent is not kept.
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            fragment.getContext()?.registerReceiver(null, ifilter)

            // The weak reference lets the holder reach the activity without keeping it alive. The
            // get() right after cannot be cleared, because the activity is still strongly held by
            // the fragment.
            ContextHolder.contextRef = WeakReference<Context>(fragment.getActivity()!!)
            dingdingManager = DynamicHolder(ContextHolder.contextRef?.get()!!, R.style.Theme__info_toolbarred__Sdk)
            beepManager =
                DynamicHolder(ContextHolder.contextRef?.get()!!, R.style.AppTheme)

            val previewOption = host.cameraConfig.previewOption
            rootView = CameraPreviewView(fragment.getActivity()!!, previewOption)

            rootView!!.addOnLayoutChangeListener(
                LayoutChangeListener(
                    this@run
                )
            )

            // These subscriptions are kept in cameraOptions so that onDestroy and onDestroyView can
            // dispose of each of them.
            val bottomObserver = rootView?.fitSystemNavigationHeight?.subscribe(
                    ResultAdapter(this::changeNavHeight, 0)
            )
            val topObserver = rootView?.fitSystemStatusHeight?.subscribe(
                    ResultAdapter(this::changeStatusHeight, 1)
            )

            cameraOptions.add(bottomObserver!!)
            cameraOptions.add(topObserver!!)

            rootView!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // The controller is stored in scanResults for onPause and onResume, and it reports to
            // the root preview view, which is set as its listener.
            val cameraHost = CameraController(fragment.getContext()!!, fragmentObserver)
            scanResults = cameraHost
            cameraHost.listener = rootView as CameraPreviewView

            alignmentView = AlignmentDeviceView(fragment.getContext()!!)

            // This observer is bound to the view lifecycle owner, not the fragment, so it follows
            // each onCreateView and onDestroyView cycle; onCameraDidState receives the overlay
            // stored in onCreate.
            statusData.observe(fragment.viewLifecycleOwner, ObserverAdapter(this::onCameraDidState, 1))

            alignmentView?.setOnTouchListener(TouchHandler(this))
            alignmentView?.setOnClickListener(ClickHandler(this, 1))

            // The default square is shown for every title except "GS1".
            if(title != "GS1"){
                alignmentView?.showDefaultSquare = true
            }

            // These params are used by the progress bar below: 10% of the parent's width and
            // height, centred both ways.
            val params = PercentRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                percentLayoutInfo.heightPercent = 0.1f
                percentLayoutInfo.widthPercent = 0.1f
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }

            val alignment = alignmentView as AlignmentDeviceView
            alignment.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
            rootView!!.addView(alignment)

            progressBar = ProgressBar(fragment.getActivity()).apply {
                isActivated = true
                isIndeterminate = true
                layoutParams = params
            }
            rootView!!.addView(progressBar)

            // Touches on the root view go to a TouchListener with code 0, separate from the
            // alignment view's own touch and click handlers.
            rootView!!.setOnTouchListener(TouchListener(0, this))

            val overlay = CameraGuideView(fragment.getActivity()!!).apply {
                setListener(ClickHandler(this@run, 0))
                layoutParams = PercentRelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
                val topStage = findViewById<View>(R.id.stage_right)
                val bottomStage = findViewById<View>(R.id.stage_left)
                statusText = findViewById<TextView>(R.id.status_text)

                // Once aspectRatio is set, PercentRelativeLayout derives the missing side of each
                // stage view from the other side and this width-to-height ratio.
                val topParams = topStage.layoutParams as PercentRelativeLayout.LayoutParams
                topParams.percentLayoutInfo.aspectRatio = 4.6666665f
                topStage.layoutParams = topParams
                val bottomParams = bottomStage.layoutParams as PercentRelativeLayout.LayoutParams
                bottomParams.percentLayoutInfo.aspectRatio = 1.2962962f
                bottomStage.layoutParams = bottomParams
            }
            scanState = overlay
            rootView!!.addView(overlay)
            // The cp and rr views of the guide overlay stay visible only for the "CertiEye" title.
            if(title != "CertiEye"){
                scanState?.findViewById<View>(R.id.cp)?.visibility = View.GONE
                scanState?.findViewById<View>(R.id.rr)?.visibility = View.GONE
            }
            // Build.MODEL must match "Nexus 5X" exactly to get action code 0; every other device
            // gets code 1.
            pendingAction = if (Build.MODEL == "Nexus 5X")
                ShowResultAction(this, 0)
            else
                ShowResultAction(this, 1)

            calibrateButtons = AlertDialogHelper()
            testButtons = AlertDialogHelper()
            reportButtons = AlertDialogHelper()
            // The title view is 40dp tall and starts GONE. Its padding and top margin are raw
            // pixels, not dp. It shows translucent grey text on a translucent black background.
            titleView = TextView(fragment.getActivity()).apply {
                layoutParams = PercentRelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        fragment.getResources().displayMetrics
                    ).toInt()
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    topMargin = 20
                }
                setTextColor(Color.argb(200, 100, 100, 100))
                setBackgroundColor(Color.argb(100, 0, 0, 0))
                setPadding(10, 10, 10, 10)
                maxLines = 100
                visibility = View.GONE
            }
            rootView?.addView(titleView)

            View.generateViewId()
            val viewId = View.generateViewId()
            // The dp sizes are converted with the screen density. At density 2.0, pt is 32px and
            // buttonHeight is 90px, so the toggle's box is 180x90px, anchored top-right.
            val pt = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                fragment.getResources().displayMetrics
            ).toInt()
            val buttonHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                45f,
                fragment.getResources().displayMetrics
            ).toInt()
            val buttonParams = PercentRelativeLayout.LayoutParams(buttonHeight * 2, buttonHeight).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }

            // The id comes from generateViewId, so it cannot clash with ids from resources. The
            // image is added to the topbar, not directly to the root.
            overlayImage = ImageView(fragment.getActivity()).apply {
                setImageResource(R.drawable.ic_settings_white)

                tag = true
                setPadding(0, 0, pt, 0)
                setImageResource(R.drawable.ic_layers_white)
                isSelected = true

                layoutParams = buttonParams
                id = viewId
            }
            rootView?.findViewById<ViewGroup>(R.id.topbar)?.addView(overlayImage)

            mediator.observe(fragment.viewLifecycleOwner, ObserverAdapter(this::onObservedChanged, 1))

            // enabledData and the toggle's selected state both start as the inverse of auto mode:
            // in auto mode both are false.
            enabledData.value = !host.cameraConfig.isAutoMode()

            overlayImage!!.isSelected = !host.cameraConfig.isAutoMode()
            overlayImage!!.tag = true

            overlayImage!!.setOnClickListener(ActionClickListener(0, overlayImage!!, this))
            // The toggle is hidden only when the mode name is "off" and showToggle is false;
            // either condition alone keeps it visible.
            if (host.cameraConfig.modeName() == "off" && !host.cameraConfig.showToggle)
                overlayImage!!.visibility = View.GONE
            requestCameraPermissions()

            // The package name is lowercased before the check, and a missing activity yields an
            // empty string, so the check is false.
            val isSuperApp = (fragment.getActivity()?.packageName?.lowercase(Locale.getDefault()) ?: "").contains("com.infotoo.super.")
            if (isSuperApp || host.cameraConfig.isAutoMode()) {

                val themedContext = android.view.ContextThemeWrapper(fragment.getActivity()!!, R.style.Theme__info_toolbarred_dbc)
                // The slider allows 1.0, 1.5, 2.0, 2.5 and 3.0. A stored zoom replaces the default
                // 1.0, but the Material Slider accepts only values that lie in that range and on a
                // step, and it throws otherwise.
                val zoomSlider = Slider(themedContext).apply {

                    stepSize  = 0.5f // Set the step size here
                    valueFrom = 1.0f // Set the minimum value
                    valueTo   = 3.0f // Set the maximum value
                    value = 1.0f

                    JNIProccessor.JNIProccessorInstanceHolder.mInstance?.mConfig?.zoom?.let {
                        value = it
                    }

                    setLabelFormatter(LabelFormats(8))
                    addOnChangeListener(SliderChangeListener(this@run, 1))
                }
                // Left-to-right is forced so the zoom-out icon stays left and zoom-in stays right,
                // even under right-to-left locales.
                val layout = LinearLayout(themedContext).apply {
                    layoutDirection  = View.LAYOUT_DIRECTION_LTR

                    val mImageView = ImageView(themedContext).apply {
                        setImageResource(R.drawable.ic_zoom_out)

                        val scaledVal = (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            32.0f,
                            resources.displayMetrics
                        )).toInt()
                        layoutParams = LinearLayout.LayoutParams(scaledVal, scaledVal).apply {
                            gravity = Gravity.CENTER
                        }

                    }
                    addView(mImageView)
                    zoomSlider.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT ,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    addView(zoomSlider)
                    addView(ImageView(themedContext).apply {
                        setImageResource(R.drawable.ic_zoom_in)
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER
                        }

                    })
                }

                // A width of 0 with widthPercent .92 makes the row 92% of the parent's width. It
                // sits centred below the stage_left view inside the topbar.
                layout.layoutParams = PercentRelativeLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.BELOW, R.id.stage_left)
                    percentLayoutInfo.aspectRatio = 1f
                    percentLayoutInfo.widthPercent = .92f
                }
                rootView?.findViewById<ViewGroup>(R.id.topbar)?.addView(layout)
            }

            val packageName = ContextHolder.contextRef?.get()!!.applicationInfo.packageName
            // setupCameraTabs runs only when the application package name contains "excalibur".
            if (packageName.contains("excalibur"))
                setupCameraTabs()

            rootView!!
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        (adaptor as CameraCalibrationBase).run {

            // These are the same subscriptions that onDestroyView disposes. RxJava's dispose does
            // nothing on an already-disposed Disposable, so disposing them again here is harmless.
            for (subscription in cameraOptions) (subscription as Disposable).dispose()

        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        (adaptor as CameraCalibrationBase).run {
            Log.i("automode", "clear")
            // Any pending auto-mode state is cleared and the root view is released, so a later
            // onCreateView call builds a fresh hierarchy.
            JNIProccessor.pendingState.value = null

            // cameraOptions is not emptied here, so onDestroy disposes the same subscriptions
            // again.
            for (subscription in cameraOptions) (subscription as Disposable).dispose()

            rootView = null
        }
    }

    final override fun onDetach() {
        super.onDetach()

        adaptor.run {
        }
    }

    override fun onPause() {
        super.onPause()
        (adaptor as CameraCalibrationBase).run {
            // The flag is cleared before the frame callback is removed. onResume reads this flag
            // to decide whether vendor settings must be applied again.
            scanning.set(false)
            Choreographer.getInstance().removeFrameCallback(fragmentObserver)

            // stopPreview is called only when the camera reported ready. Pausing before that point
            // leaves the preview untouched.
            if (cameraReady) {
                scanResults?.stopPreview(false)
            }
            scanResults?.mediaHost?.toString()

            // updateAnimating is called with true here and with false in onResume.
            alignmentView?.updateAnimating(true)
        }
    }

    override fun onResume() {
        super.onResume()
        (adaptor as CameraCalibrationBase).run {
            // Posting the same fragmentObserver that onPause removes keeps at most one frame
            // callback active across pause and resume.
            Choreographer.getInstance().postFrameCallback(fragmentObserver)

            // Vendor settings are applied only when the camera is ready and the fragment is coming
            // back from a paused state. For example, a resume that happens before the camera is
            // ready only sets scanning to true.
            if (!scanning.get() && cameraReady) {
                scanning.set(true)
                scanResults?.applyVendorSettings(title, host.cameraConfig, scanning)
            } else
                scanning.set(true)

            // These casts assume primary holds AtomicInteger values in a LinkedHashMap and
            // secondary is an AtomicLong; a different type throws ClassCastException.
            scanResults?.mediaHost?.let { holder ->
                // Reset the per-key counters and restart the timing window.
                for (entry in holder.primary as LinkedHashMap<*, *>) {
                    (entry.value as AtomicInteger).set(0)
                }
                (holder.secondary as AtomicLong).set(System.currentTimeMillis())
            }
            alignmentView?.updateAnimating(false)

            Log.i("CameraCmaera", "onResume")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        adaptor.run {
        }
    }

    final override fun onStart() {
        super.onStart()
        adaptor.run {
        }
    }

    final override fun onStop() {
        super.onStop()
        adaptor.run {
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adaptor.run {
        }
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        adaptor.run {
        }
    }
}
