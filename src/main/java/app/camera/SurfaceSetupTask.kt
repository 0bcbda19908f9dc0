/*
 * Runs one of two jobs on an owning CameraPreviewController, chosen by mode. Mode 0 makes an EGL
 * context current on the calling thread against a tiny pbuffer, generates a GL texture, and
 * publishes a SurfaceTexture on that texture to the render thread under its lock, waking any
 * thread waiting on it. Any other mode wraps the owner's frame texture together with the surface
 * view size and a fixed 1080 by 1920 size, and hands it to the listener if one is set.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

class SurfaceSetupTask(val owner: CameraPreviewController, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {

                    val glView = owner
                    val renderThread = glView.renderThread!!

                    // Exceptions are caught and dropped; the notify below runs only if every step
                    // before it completed.
                    try {
                        val egl = EGLContext.getEGL() as EGL10
                        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)!!
                        // RGBA 8888 config renderable with OpenGL ES 2
                        val attributes = intArrayOf(12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344, 0, 12344)
                        val configs = arrayOfNulls<EGLConfig?>(1)
                        val subconfigs = IntArray(1)
                        // Asks for at most one matching config; config is null when the choice
                        // fails.
                        val configSelected = egl.eglChooseConfig(display, attributes, configs, 1, subconfigs)
                        val config = if (configSelected) configs[0] else null

                        val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null)
                        // Small offscreen pbuffer, 4 x 6
                        val surfaceAttribs = intArrayOf(12375, 4, 12374, 6, 12344)
                        val surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs)
                        egl.eglMakeCurrent(display, surface, surface, context)

                        val textures = IntArray(1)
                        GLES20.glGenTextures(1, textures, 0)
                        renderThread.textureId = textures[0]
                        GLES20.glBindTexture(renderThread.textureTarget, renderThread.textureId)

                        // surfaceTexture is assigned inside the lock and before notifyAll, so a
                        // thread waiting on the lock sees it set when it wakes.
                        synchronized(renderThread.lock) {
                            renderThread.surfaceTexture = SurfaceTexture(renderThread.textureId)
                            (renderThread.lock as java.lang.Object).notifyAll()
                        }
                    }catch (e:Exception){}

            }
            else ->{
                val glView = owner
                glView.listener?.let { listener ->
                val width = glView.surfaceView.width
                val height = glView.surfaceView.height
                val surfaceTexture = glView.frameTexture!!.target as SurfaceTexture
                val frame = TextureSurface(Size2(width, height), Size2(1080, 1920), surfaceTexture)
                listener.onFrame(frame)
                }
            }
        }
    }
}
