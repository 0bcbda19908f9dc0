/*
 * Hosts the camera preview surface, sized to fill the layout and added as the bottom child only
 * while the keyguard is unlocked. It also publishes window insets through BehaviorSubjects. A
 * constructor flag picks the surface: a TextureView wrapped in AppRequestHelper, or a
 * GLSurfaceView wrapped in CameraPreviewController. setDisplayRegion stores the latest matrix, and
 * setSize and onLayout apply it again, so a matrix set before sizes are known takes effect later.
 * Insets from fitSystemWindows are stored and sent again when the layout changes: the status value
 * as a fraction of view width, the navigation value in raw pixels.
 */
package app.camera

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import androidx.percentlayout.widget.PercentRelativeLayout
import app.dispatch.DispatchTask
import app.net2.AppRequestHelper
import app.preview.PreviewSize
import io.reactivex.rxjava3.subjects.BehaviorSubject

class CameraPreviewView(context: Context, textureView: Boolean) : PercentRelativeLayout(context) {

    private val surfaceView: PreviewTarget
    private var displayMatrix: Matrix? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private var topInset = 0f
    private var bottomInset = 0f
    private val statusHeightSignal = BehaviorSubject.create<Any>()
    private val navigationHeightSignal = BehaviorSubject.create<Any>()
    private val surfaceTextureSignal: BehaviorSubject<Any>

    val surfaceTextureObservable: BehaviorSubject<Any>
        get() = surfaceTextureSignal

    val fitSystemNavigationHeight: BehaviorSubject<Any>
        get() = navigationHeightSignal

    init {
        keepScreenOn = true
        setOnClickListener(ClickDispatcher(2, this))

        // Assigned before the preview target is built so that PreviewSize below receives this
        // subject.
        surfaceTextureSignal = BehaviorSubject.create<Any>()
        surfaceView = if (textureView) AppRequestHelper(17, TextureView(context)) else CameraPreviewController(GLSurfaceView(context))
        clipChildren = false

        surfaceView.setPreviewSize(PreviewSize(6, this, surfaceTextureSignal))

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        surfaceView.previewView.layoutParams = params
        // If the device is locked at construction, the surface is attached later, when the view or
        // window becomes visible.
        attachViewIfUnlocked()


    }

    val fitSystemStatusHeight: BehaviorSubject<Any>
        get() = statusHeightSignal

    val previewTarget: PreviewTarget
        get() = surfaceView

    fun applyTransform(matrix: Matrix) = surfaceView.applyTransform(matrix)

    fun attachViewIfUnlocked() {
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Index 0 keeps the preview beneath all other children, and the parent check stops the
        // same view being added twice.
        if (!keyguard.isKeyguardLocked && surfaceView.previewView.parent != this) {

            addView(surfaceView.previewView, 0)
        }
    }

    fun setSize(width: Int, height: Int) {
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }

        // Recomputes only on a real size change; equal sizes leave the current transform alone.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width
            viewHeight = height

            if (displayMatrix != null) {
                setDisplayRegion(displayMatrix!!)
            }
        }
    }

    public override fun fitSystemWindows(rect: Rect?): Boolean {
        // Insets with a zero or missing top are ignored. When width is still 0 the values are only
        // stored, and onLayout sends them once the bounds change.
        if (rect != null && rect.top > 0) {
            topInset = rect.top.toFloat()
            bottomInset = rect.bottom.toFloat()

            if (width > 0) {
                // Example: a 72 px top inset on a 1080 px wide view sends 72/1080 ≈ 0.0667.
                statusHeightSignal.onNext(rect.top.toFloat() / width)
                navigationHeightSignal.onNext(bottomInset)
            }
        }
        // Returning false leaves the insets unconsumed for other views.
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (displayMatrix != null) {
            setDisplayRegion(displayMatrix!!)
        }
        // Stored insets are sent again only when the bounds actually changed, so a relayout with
        // the same bounds sends nothing.
        if (topInset != 0f && changed) {
            statusHeightSignal.onNext(topInset / width)
        }
        if (bottomInset != 0f && changed) {
            navigationHeightSignal.onNext(bottomInset)
        }

    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE) {
            attachViewIfUnlocked()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            attachViewIfUnlocked()
        }
    }

    fun setDisplayRegion(matrix: Matrix) {
        this.displayMatrix = matrix
        val surface = surfaceView.previewView

        // The matrix is already stored, so an early return here is retried by the next setSize or
        // onLayout.
        if (viewWidth == 0 || surface.height == 0 || surface.width == 0) {
            return
        }

        // Example: a 1080x1920 surface gives videoRatio 1.778. A 1080x2400 view then gives
        // viewRatio 2400/(1080*1.778) = 1.25, and the copy is stretched vertically by 1.25.
        val videoRatio = surface.height / (surface.width * 1f)
        val viewRatio = viewHeight / (viewWidth * videoRatio)
        // Scales a copy, so the stored matrix is never compounded across repeated calls.
        val display = Matrix(matrix)
        display.preScale(1f, viewRatio)

        // The handler is null while the surface is detached, in which case nothing is posted.
        // Otherwise the transform is applied 2 ms later.
        surfaceView.previewView.handler?.postDelayed(DispatchTask(9, this, display), 2L)
    }
}
