// Stand-in for the phone's camera (a device is not rebuilt): Robolectric's camera shadow is the host's camera, and this
// shadow of it (@Config(shadows = CameraFeed.class)) gives it a back camera whose preview frames and pictures are made
// from an image file, delivered on the thread that opened the camera as a device does, and whose focusing succeeds.
// showSurfaces does the display's
// part: a camera preview on screen gets its surface, so that the preview starts.
package standin;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import app.camera.CameraPreviewView;

@Implements(Camera.class)
public class CameraFeed extends ShadowCamera {
    /** What the camera sees; while null it sees a plain grey scene. */
    public static volatile File image;
    /** Frames per second of the preview. */
    static final int FRAME_MS = 100;

    @RealObject
    private Camera real;
    private Looper looper;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();
    private boolean delivering;

    /** The host's one camera: at the back, its sensor turned 90 degrees as on phones. */
    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int id) {
        Camera camera = ShadowCamera.open(id);
        CameraFeed feed = Shadow.extract(camera);
        feed.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        // What a phone's back camera reports beyond the host's defaults: its lens, zoom, torch and focus modes.
        Camera.Parameters parameters = camera.getParameters();
        String[][] lens = {{"horizontal-view-angle", "62.2"}, {"vertical-view-angle", "48.8"}, {"focal-length", "4.0"},
            {"zoom-supported", "true"}, {"max-zoom", "4"}, {"zoom", "0"}, {"zoom-ratios", "100,150,200,300,400"},
            {"flash-mode-values", "off,auto,on,torch"}, {"focus-mode-values", "auto,continuous-picture,macro,infinity"},
            {"preview-size-values", "320x240,640x480,1280x720"}, {"picture-size-values", "640x480,1280x960,1920x1080"}};
        for (String[] value : lens) {
            parameters.set(value[0], value[1]);
        }
        camera.setParameters(parameters);
        return camera;
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        synchronized (buffers) {
            buffers.add(buffer);
        }
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (!delivering) {
            delivering = true;
            new Handler(looper).post(this::deliver);
        }
    }

    /** One frame into a buffer that the app handed back, then the next one a frame's time later. */
    private void deliver() {
        if (!isPreviewing() || isReleased()) {
            delivering = false;
            return;
        }
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        Camera.Size size = real.getParameters().getPreviewSize();
        if (buffer != null) {
            nv21(scene(size.width, size.height), buffer);
            invokePreviewCallback(buffer);
        }
        new Handler(looper).postDelayed(this::deliver, FRAME_MS);
    }

    /** The lens settles at once: focusing succeeds, told on the camera's thread. */
    @Override
    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(looper).post(() -> invokeAutoFocusCallback(true, real));
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            Camera.Size size = real.getParameters().getPictureSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(scene(size.width, size.height), "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /** The scene at the given size: the image scaled to cover it, centred. */
    static BufferedImage scene(int width, int height) {
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        BufferedImage source;
        try {
            source = image == null ? null : ImageIO.read(image);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        java.awt.Graphics2D g = frame.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, width, height);
        if (source != null) {
            double scale = Math.max(width / (double) source.getWidth(), height / (double) source.getHeight());
            int w = (int) Math.round(source.getWidth() * scale), h = (int) Math.round(source.getHeight() * scale);
            g.drawImage(source, (width - w) / 2, (height - h) / 2, w, h, null);
        }
        g.dispose();
        return frame;
    }

    /** NV21 as the legacy camera gives it: the luminance rows (stride rounded up to 16), then neutral chroma. */
    static void nv21(BufferedImage frame, byte[] out) {
        int width = frame.getWidth(), height = frame.getHeight(), stride = (width + 15) / 16 * 16;
        java.util.Arrays.fill(out, (byte) 128);
        for (int y = 0; y < height && (y + 1) * stride <= out.length; y++) {
            for (int x = 0; x < width; x++) {
                int c = frame.getRGB(x, y);
                out[y * stride + x] = (byte) ((((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000);
            }
        }
    }

    /** The display's part: each camera preview in the view tree gets its surface texture. Whether there was one. */
    public static boolean showSurfaces(View view) {
        boolean found = false;
        if (view instanceof CameraPreviewView) {
            TextureView texture = (TextureView) ((CameraPreviewView) view).getPreviewTarget().getPreviewView();
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), texture.getWidth(), texture.getHeight());
            found = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found |= showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }
}
