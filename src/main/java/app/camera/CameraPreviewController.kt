/*
 * Hosts a camera preview on a GLSurfaceView and decides in the constructor whether to feed it from
 * a dedicated render thread. When the check finds a foreground service, the constructor starts a
 * RenderThread and queues setup work on it. It then blocks until that thread publishes its
 * SurfaceTexture, wraps the texture, and routes frame-available callbacks through a relay. In both
 * cases a CameraRenderer is built over the texture (or null), and an OpenGL ES 2 context is set up
 * that draws only when dirty. Later transforms go to the GL thread, and detach and surface-destroy
 * events tear down the render thread or notify the preview listener.
 */
package app.camera

import android.app.ActivityManager
import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import app.dispatch.DispatchTask
import app.net2.AppRequestHelper
import app.preview.PreviewSize

/**
 * Hosts the camera preview on a GLSurfaceView. When any running service is in the
 * foreground, frames arrive through a SurfaceTexture created on a dedicated render thread.
 */
class CameraPreviewController @Throws(InterruptedException::class) constructor(@JvmField val view: GLSurfaceView) : PreviewTarget, SurfaceHolder.Callback, View.OnAttachStateChangeListener {

    /**
     * Handler bound to the main looper, so posts made through it run on the UI thread no matter
     * which thread posts them.
     */
    @JvmField
    val mainHandler: Handler
    /**
     * Starts as an identity Matrix handed to the renderer, and is replaced whenever applyTransform
     * runs.
     */
    var transform: Matrix
    @JvmField
    var listener: PreviewSize? = null

    /**
     * Holds the SurfaceTexture in its target field, which is read back later by casting. It is
     * null whenever the constructor did not take the foreground path.
     */
    @JvmField
    val frameTexture: AppRequestHelper?
    @JvmField
    val surfaceView: GLSurfaceView
    /**
     * Non-null exactly when isAppForeground is true, as is renderHandler below; the two are
     * dereferenced with !! only on that path.
     */
    @JvmField
    val renderThread: RenderThread?
    val isAppForeground: Boolean
    @JvmField
    val renderHandler: Handler?
    @JvmField
    val renderer: CameraRenderer

    init {
        // Int.MAX_VALUE as the limit asks for every running service entry rather than a capped
        // list.
        val runningServices: List<ActivityManager.RunningServiceInfo> = (view.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
        // True when any running service is in the foreground
        val isAppForeground: Boolean = runningServices.any { it.foreground }
        this.isAppForeground = isAppForeground

        val isAppForeground2: Boolean = this.isAppForeground
        // The thread is started before its looper is read on the lines below.
        val renderThread = if (isAppForeground2) RenderThread(this).also { it.start() } else null
        this.renderThread = renderThread

        val isAppForeground3: Boolean = this.isAppForeground
        this.renderHandler = if (isAppForeground3) Handler(renderThread!!.looper) else null

        mainHandler = Handler(Looper.getMainLooper())
        val isAppForeground4: Boolean = this.isAppForeground

        if (isAppForeground4) {
            // Queued on the render thread before the wait below. The wait only ends once
            // thread.surfaceTexture becomes non-null and the lock is notified.
            renderHandler!!.post(SurfaceSetupTask(this, 0))

            val thread = renderThread!!

            // Block until the render thread has created its SurfaceTexture
            val surfaceTexture: SurfaceTexture = synchronized(thread.lock) {
                var texture = thread.surfaceTexture
                // Re-checking after every wake means a wake-up before the texture exists cannot
                // end the wait, and no wait happens at all if the texture is already set. The wait
                // is also why the constructor declares InterruptedException.
                while (texture == null) {
                    (thread.lock as java.lang.Object).wait()
                    texture = thread.surfaceTexture
                }
                texture
            }

            val appReq = AppRequestHelper(16, false).apply {
                target = surfaceTexture
            }
            frameTexture = appReq

            // Each new camera frame is reported through FrameAvailableRelay, which is given this
            // controller.
            surfaceTexture.setOnFrameAvailableListener(FrameAvailableRelay(this))
            mainHandler.post(SurfaceSetupTask(this, 1))
        } else {
            frameTexture = null
        }

        view.addOnAttachStateChangeListener(this)
        // Null on the non-foreground path, so the renderer is then built without a texture.
        val surfaceTexture: SurfaceTexture? = frameTexture?.target as SurfaceTexture?
        this.renderer = CameraRenderer(this, surfaceTexture)
        this.surfaceView = view
        this.transform = Matrix()
        val surfaceHolder: SurfaceHolder = view.holder
        surfaceHolder.addCallback(this)

        // GLSurfaceView needs the client version set before setRenderer, and renderMode can only
        // be set after a renderer exists, so this order must be kept.
        view.setEGLContextClientVersion(2)
        renderer.setTransform(transform)
        view.setRenderer(renderer)
        view.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    override fun getPreviewView(): View {
        return surfaceView
    }

    /**
     * The matrix is stored here, then handed to the renderer inside a DispatchTask through
     * queueEvent, so that the renderer receives it on the GL thread rather than the caller's
     * thread.
     */
    override fun applyTransform(m: Matrix) {
        this.transform = m
        val transform = this.transform
        val task = DispatchTask(10, this, transform)
        surfaceView.queueEvent(task)
    }

    fun finalize() {}

    override fun onViewAttachedToWindow(v: View) {}

    /**
     * On the foreground path the render thread is quit. Otherwise a SurfaceTextureTask is posted
     * to the main thread 200 ms later. Any exception is swallowed, so detaching never throws.
     */
    override fun onViewDetachedFromWindow(v: View) {
        try {
            if (isAppForeground) {
                renderThread!!.quit()
            } else {
                val holder = frameTexture
                if (holder != null) {
                    val surfaceTexture: SurfaceTexture? = holder.target as SurfaceTexture?
                    val task = SurfaceTextureTask(surfaceTexture, 0)
                    mainHandler.postDelayed(task, 200)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun setPreviewSize(listener: PreviewSize?) {
        this.listener = listener
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceCreated(holder: SurfaceHolder) {}

    /**
     * The listener hears about the loss first, before the holder's Surface is released. It gets a
     * TextureSurface with the view's current width and height, a 0x0 second size and the
     * renderer's texture.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        val previewListener = this.listener
        if (previewListener != null) {
            val target: View = surfaceView
            val width = target.width
            val height = target.height
            val s1 = Size2(width, height)
            val s2 = Size2(0, 0)
            val texture: SurfaceTexture = renderer.getSurfaceTexture()
            val surface = TextureSurface(s1, s2, texture)
            previewListener.onSurfaceDestroyed(surface)
        }

        try {
            val surface: Surface? = holder.getSurface()
            if (surface != null) {
                surface.release()
            }
        } catch (ignored: Exception) {
        }
    }
}
