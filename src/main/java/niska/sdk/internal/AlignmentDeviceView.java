/*
 * Draws an alignment overlay onto a Surface one frame at a time: a dimmed or image-filled
 * surround, a bordered centre window, and guides that depend on the current type string. Setters
 * record a change by clearing the dirty flag. run(), driven by Choreographer frame callbacks
 * through scheduleNextFrame, decides whether to draw, locks a canvas on the surface field, paints,
 * posts it and schedules the next frame. TextureView and SurfaceHolder callbacks mark the surface
 * ready and hand surface work to tasks posted on a private HandlerThread. Corner and stripe
 * geometry comes from normalized points scaled by the view width, using four-point arrays borrowed
 * from a PointPool and released after drawing.
 */
package niska.sdk.internal;

import app.activation.ScanFragment;
import callbacks.Action;
import app.camera.AlignmentFrameTask;
import app.camera.CallbackRunnable;
import app.camera.LazyLoader;
import app.camera.ReferenceSquareSpec;
import app.camera.SurfaceHolderUpdater;
import app.camera.SurfaceTextureUpdater;
import app.collections.CollectionUtils;
import app.kotlin.internal.Intrinsics;
import pools.PointPool;
import androidx.core.content.res.ResourcesCompat;
import tasks.IntTask;
import app.text.StringUtils;
import tuples.MarkCenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AlignmentDeviceView extends FrameLayout implements Runnable, Choreographer.FrameCallback, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public static final int BORDER_COLOR;
    public static final int DEFAULT_COLOR = Color.parseColor("#990000");

    /**
     * Middle colour of the border gradient in run(); opaque white (-1) for one vendor id and null
     * otherwise, in which case no gradient shader is set.
     */
    public static final Integer GRADIENT_MID;
    /**
     * Half-transparent fill that drawCorner paints over a whole corner quad before its stripes are
     * drawn.
     */
    public static final int TEAL_OVERLAY;
    public static final int WHITE_OVERLAY;
    public static final int between_color = Color.parseColor("#731E21");
    /**
     * Used by run() as a one-shot flag for the default-square state: the first frame with an empty
     * type and the default square shown clears it and posts toggleAnimating after 500 ms, and
     * later frames in that state draw nothing until it is set again.
     */
    public boolean animating;
    public final Drawable animationDrawable;

    public Bitmap backgroundBitmap;
    /**
     * Vertical centre of the centre rect, as a fraction of the view width when centerType is 0 and
     * of the view height otherwise.
     */
    public float centerRatio;
    /**
     * Multiplies both sides of the centre rect, whose unscaled size is 0.9 of the width by 0.9·6/7
     * of the width.
     */
    public float centerScale;
    /**
     * Selects the dimension that centerRatio multiplies in getCenterRect: 0 means width, any other
     * value means height.
     */
    public int centerType;
    /**
     * Tint for the centre mark and the border stroke. The value -1 (opaque white) also enables the
     * translucent corner squares in run() and lets drawRotatedLabel proceed past its early return.
     */
    public int color;
    // false until the current state has been drawn
    public final AtomicBoolean dirty;

    public Bitmap markBitmap;
    public final Paint markPaint;
    public final Paint bitmapPaint;
    public final Paint dimPaint;
    /**
     * Rotates layouts by quarter turns: run() uses (index + i + 1) % 4 to choose which size set
     * goes to each corner, and drawRotatedLabel rotates by ((index + 5) % 4) × 90 degrees.
     */
    public int index;

    public final Paint guidePaint;
    public Method lockHardwareCanvasMethod;

    public Bitmap defaultBitmap;
    /**
     * Flat x,y pairs in view-width units. toPoints multiplies both coordinates by getWidth().
     * drawCorners reads four points, and getMarkCenter needs at least one; null disables both.
     */
    public float[] points;
    public final PointPool pointPool;
    public Handler renderingHandler;
    public HandlerThread renderingHandlerThread;
    /**
     * Only the comparison with exactly 1.0 matters in drawStripes: at 1.0 the near edge of each
     * stripe is offset by half a step, otherwise the far edge is. The value also scales the
     * animated shift.
     */
    public float runningSpeed;
    public final Path scratchPath;
    public final Paint strokePaint;
    /**
     * Animated from 0 to 1 by shiftAnimator; drawStripes moves stripes by shiftRatio × one stripe
     * period, so each cycle ends where the next one starts.
     */
    public float shiftRatio;
    /**
     * ObjectAnimator on the "shiftRatio" property, which reaches setShiftRatio by reflection;
     * renaming that setter would break the animation.
     */
    public final ObjectAnimator shiftAnimator;
    /**
     * Set by onSurfaceTextureAvailable and onSurfaceTextureUpdated and cleared after each posted
     * frame, so run() draws again only after one of those callbacks.
     */
    public final AtomicBoolean surfaceReady;

    /**
     * Surface that run() locks and posts; while it is null, no canvas is obtained, so run() resets
     * dirty and retries on the next frame.
     */
    public Surface surface;
    public Action toggleAnimating;

    public SurfaceTexture texture;

    public TextureView textureView;
    /**
     * When true, the labelled or default-square variant of the current type is drawn; when false,
     * run() may draw the animated drawable and corner stripes instead.
     */
    public boolean showDefaultSquare;
    /**
     * Kept non-null because setType ignores null. Exact values "" and "Barcode" and substrings
     * such as "Woven" pick the branch in run().
     */
    public String type;

    public Bitmap wovenBitmap;

    static {
        // Picks the border colour from the vendor id: a default green, replaced by one of two
        // other colours when the id matches one of two vendor strings.
        int borderColor = Color.parseColor("#008000");
        int color = Color.parseColor("#0097BC");
        int c2 = Color.parseColor("#00a79d");
        String str = ScanFragment.vendorId;
        if (Intrinsics.areEqual(str, "CTF")) {
            borderColor = color;
        } else if (Intrinsics.areEqual(str, "CertiEye")) {
            borderColor = c2;
        }
        BORDER_COLOR = borderColor;
        TEAL_OVERLAY = Color.argb(128, 56, 168, 158);
        WHITE_OVERLAY = Color.argb(128, 255, 255, 255);
        GRADIENT_MID = Intrinsics.areEqual(ScanFragment.vendorId, "CTF") ? Integer.valueOf(-1) : null;
    }

    /**
     * Starts the rendering HandlerThread, sets up paints, the stripe animator and the animation
     * drawable. The vendor id decides the initial colour.
     */
    public AlignmentDeviceView(Context context) {
        super(context);
        // The thread must be started before getLooper() can return its looper for the handler.
        HandlerThread handlerThread = new HandlerThread("AlignmentDeviceView");
        handlerThread.start();
        this.renderingHandlerThread = handlerThread;
        this.renderingHandler = new Handler(this.renderingHandlerThread.getLooper());
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setXfermode(porterDuffXfermode);
        paint.setColor(0);
        new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        new Matrix();
        this.pointPool = new PointPool(50);
        this.type = "";
        this.color = Intrinsics.areEqual(ScanFragment.vendorId, "CTF") ? between_color : DEFAULT_COLOR;
        this.dirty = new AtomicBoolean(false);
        this.surfaceReady = new AtomicBoolean(false);
        this.dimPaint = new Paint();
        this.bitmapPaint = new Paint();
        this.strokePaint = new Paint();
        this.markPaint = new Paint();
        this.guidePaint = new Paint();
        this.scratchPath = new Path();
        this.runningSpeed = 1.0f;
        this.centerRatio = 0.6f;
        this.centerScale = 1.0f;
        // Repeat count -1 is ObjectAnimator.INFINITE, so shiftRatio sweeps 0→1 every 500 ms until
        // stopDrawableAnimation cancels it.
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this, "shiftRatio", 0.0f, 1.0f);
        objectAnimatorOfFloat.setDuration(500L);
        objectAnimatorOfFloat.setRepeatCount(-1);
        this.shiftAnimator = objectAnimatorOfFloat;
        this.bitmapPaint.setAlpha(240);
        this.dimPaint.setARGB(128, 0, 0, 0);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(10.0f);
        BitmapFactory.decodeResource(getResources(), R.drawable.QR);
        BitmapFactory.decodeResource(getResources(), R.drawable.SuperQR);
        BitmapFactory.decodeResource(getResources(), R.drawable.QR_plus);
        Resources resources = getResources();
        Drawable drawableLoad = ResourcesCompat.getDrawable(resources, R.drawable.monitor_qr3, null);
        Intrinsics.checkNotNull(drawableLoad);
        this.animationDrawable = drawableLoad;
        // With this view as callback, the drawable's frame changes go through invalidateDrawable,
        // scheduleDrawable and unscheduleDrawable below.
        drawableLoad.setCallback(this);
        new AtomicBoolean();
        this.animating = true;
        this.toggleAnimating = new LazyLoader(0, this);
    }

    /**
     * Builds a closed outline: moves to points[0], draws a line to each later point in order, then
     * back to points[0]. An empty array throws; a single point gives a zero-length line.
     */
    public static void addPolygon(PointF[] points, Path path) {
        PointF first = points[0];
        path.moveTo(first.x, first.y);
        int length = points.length - 1;
        if (1 <= length) {
            int i = 1;
            while (true) {
                PointF pointF = points[i];
                path.lineTo(pointF.x, pointF.y);
                if (i == length) {
                    break;
                } else {
                    i++;
                }
            }
        }
        PointF pointF2 = points[0];
        path.lineTo(pointF2.x, pointF2.y);
    }

    /**
     * Euclidean distance; for example (0,0) and (3,4) give 5.
     */
    public static double distance(PointF pointF, PointF pointF2) {
        float pointF3 = pointF.x - pointF2.x;
        double pointF4 = pointF.y - pointF2.y;
        return Math.sqrt((pointF4 * pointF4) + (pointF3 * pointF3));
    }

    /**
     * Returns a copy with each side moved inward by inset, leaving the argument unchanged. A
     * negative inset grows the rect, as drawCenterMark uses it: inset −20 turns a 100-px-wide rect
     * into 140 px.
     */
    public static Rect insetRect(int inset, Rect rect) {
        Rect result = new Rect(rect);
        result.top += inset;
        result.bottom -= inset;
        result.left += inset;
        result.right -= inset;
        return result;
    }

    /**
     * Draws markBitmap tinted with color and rotated about its own centre. Without points, the
     * target is getScaledRect(size) at angle 0. With points, the target is a square whose side is
     * the mark's average edge length, the radian angle is converted to degrees, and the square is
     * enlarged by 20% of its width per side and centred on the points' average. Nothing is drawn
     * until run() has loaded markBitmap.
     */
    public final void drawCenterMark(Canvas canvas, float size) {
        MarkCenter markCenter = getMarkCenter();
        Rect rScaledRect = getScaledRect(size);
        float angle;
        if (markCenter != null) {
            int iIntValue = ((Number) markCenter.size).intValue();
            Point pointCenterPoint = centerPoint();
            int i = pointCenterPoint.x;
            int i2 = iIntValue / 2;
            int i3 = pointCenterPoint.y;
            rScaledRect = new Rect(i - i2, i3 - i2, i + i2, i3 + i2);
            angle = (float) (((Number) markCenter.angle).doubleValue() * 180.0d / 3.141592653589793d);
        } else {
            angle = 0.0f;
        }
        // Negative inset grows the rect; a 100-px square becomes 140 px.
        double dWidth = -rScaledRect.width() * 0.2d;
        Rect rInsetRect = insetRect((int) dWidth, new Rect(rScaledRect));
        // Re-centres the enlarged square on the mark centre while keeping its width and height.
        if (markCenter != null) {
            Point point = (Point) markCenter.center;
            int iWidth = rInsetRect.width();
            int iHeight = rInsetRect.height();
            int halfHeight = iHeight / 2;
            rInsetRect.top = point.y - halfHeight;
            rInsetRect.bottom = point.y + halfHeight;
            int halfWidth = iWidth / 2;
            rInsetRect.left = point.x - halfWidth;
            rInsetRect.right = point.x + halfWidth;
        }
        // SRC_IN keeps the bitmap's alpha and replaces its colours with color, so any mark image
        // takes the current tint.
        this.markPaint.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_IN));
        this.markPaint.setColor(this.color);
        this.markPaint.setFilterBitmap(true);
        canvas.save();
        canvas.translate(rInsetRect.exactCenterX(), rInsetRect.exactCenterY());
        canvas.rotate(angle);
        canvas.translate(-rInsetRect.exactCenterX(), -rInsetRect.exactCenterY());
        Bitmap bitmap = this.markBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rInsetRect, this.markPaint);
        }
        canvas.restore();
    }

    /**
     * Fills the quad with TEAL_OVERLAY, clips to a copy trimmed along its long sides, and draws
     * two striped bands in WHITE_OVERLAY inside that clip. Because run() passes scratchPath as
     * path, path and path2 can be the same object. This still works because clipPath takes the
     * clip at call time, so drawStripes may reuse scratchPath afterwards.
     */
    public final void drawCorner(Canvas canvas, Paint painter, Path path, PointF[] corner) {
        path.reset();
        painter.setColor(TEAL_OVERLAY);
        Path path2 = this.scratchPath;
        path2.reset();
        addPolygon(corner, path2);
        canvas.drawPath(path2, painter);
        // Trim fraction: the longer short side / 6 / the long side. Short sides of 60 and a long
        // side of 100 give 0.1, so 10% is cut off each end of the quad.
        float maxOf = (float) (Math.max(distance(corner[0], corner[1]), distance(corner[2], corner[3])) / 6 / distance(corner[1], corner[2]));
        PointF[] pooledQuad = pooledQuad(lerpPoint(corner[0], corner[3], maxOf), lerpPoint(corner[1], corner[2], maxOf), lerpPoint(corner[2], corner[1], maxOf), lerpPoint(corner[3], corner[0], maxOf));
        path.reset();
        addPolygon(pooledQuad, path);
        canvas.save();
        canvas.clipPath(path);
        // lerpPoint weights its first argument by the fraction, so i = 0..3 gives corner[1] and
        // then points 25%, 50% and 75% of the way towards corner[0]; the same holds along
        // corner[2]→corner[3] below.
        PointF[] pointFArr = new PointF[4];
        for (int i = 0; i < 4; i++) {
            pointFArr[i] = lerpPoint(corner[0], corner[1], i * 0.25f);
        }
        PointF[] pointFArr2 = new PointF[4];
        for (int i2 = 0; i2 < 4; i2++) {
            pointFArr2[i2] = lerpPoint(corner[3], corner[2], i2 * 0.25f);
        }
        // Bands span 25–50% and 50–75% across the quad, leaving the outer quarters without
        // stripes.
        PointF[] pooledQuad2 = pooledQuad(pointFArr[1], pointFArr[2], pointFArr2[2], pointFArr2[1]);
        PointF[] pooledQuad3 = pooledQuad(pointFArr[3], pointFArr[2], pointFArr2[2], pointFArr2[3]);
        painter.setColor(WHITE_OVERLAY);
        drawStripes(canvas, painter, pooledQuad2);
        drawStripes(canvas, painter, pooledQuad3);
        canvas.restore();
        PointPool pointPool = this.pointPool;
        pointPool.release(pooledQuad);
        pointPool.release(pooledQuad2);
        pointPool.release(pooledQuad3);
    }

    /**
     * Builds two corner quads from the four normalized points and the drawable bounds' bottom
     * corners, each closed by two points one-ninth of the bounds width away (900 px wide gives 100
     * px): above and to the right of bottom-left, left of and above bottom-right. points must hold
     * at least eight values.
     */
    public final void drawCorners(Canvas canvas, Paint painter, Path path, Rect bounds) {
        float[] fArr = this.points;
        if (fArr != null) {
            PointF pointF = new PointF(bounds.left, bounds.bottom);
            PointF pointF2 = new PointF(bounds.right, bounds.bottom);
            PointF[] points = toPoints(fArr);
            float fOffsetPoint = (pointF2.x - pointF.x) / 9.0f;
            PointF[] pooledQuad = pooledQuad(points[0], points[1], offsetPoint(pointF, 0.0f, -fOffsetPoint), offsetPoint(pointF, fOffsetPoint, 0.0f));
            PointF[] pooledQuad2 = pooledQuad(points[2], points[3], offsetPoint(pointF2, -fOffsetPoint, 0.0f), offsetPoint(pointF2, 0.0f, -fOffsetPoint));
            drawCorner(canvas, painter, path, pooledQuad);
            drawCorner(canvas, painter, path, pooledQuad2);
            PointPool pointPool = this.pointPool;
            pointPool.release(pooledQuad);
            pointPool.release(pooledQuad2);
        }
    }

    /**
     * Returns at once unless color is opaque white. Otherwise it rotates about the centre of
     * getScaledRect(0.6) by a quarter-turn multiple of index and restores the canvas; nothing is
     * drawn between save and restore.
     */
    public final void drawRotatedLabel(Canvas canvas, String label, float size) {
        if (this.color != -1) {
            return;
        }
        canvas.save();
        canvas.translate(getScaledRect(0.6f).exactCenterX(), getScaledRect(0.6f).exactCenterY());
        canvas.rotate(((this.index + 5) % 4) * 90.0f);
        canvas.translate(-getScaledRect(0.6f).exactCenterX(), -getScaledRect(0.6f).exactCenterY());
        getScaledRect(size * 1.1f);
        canvas.restore();
    }

    /**
     * Fills the quad with diagonal stripes along its long sides. The stripe count n is ceil(long
     * side / longer short side), one period is 1/n, and each stripe covers half a period. For a
     * long side of 100 and a width of 30, n = 4, the period is 0.25 and a stripe is 0.125. At
     * shiftRatio 0.5 and speed 1, the offset is −0.125. Stripes run from i = −1 so the band
     * shifted in by the offset is covered; the caller's clip hides what falls outside.
     */
    public final void drawStripes(Canvas canvas, Paint painter, PointF[] corner) {
        double dMax = Math.max(distance(corner[0], corner[1]), distance(corner[2], corner[3]));
        int stripeCount = (int) Math.ceil(distance(corner[1], corner[2]) / dMax);
        double halfStep = 1.0f / stripeCount / 2.0d;
        double step = 2 * halfStep;
        double shift = this.shiftRatio * step;
        float speed = this.runningSpeed;
        int i = -1;
        double offset = shift * speed * -1;
        double farOffset = 0.0d;
        double nearOffset;
        if (speed == 1.0f) {
            nearOffset = halfStep;
        } else {
            nearOffset = 0.0d;
        }
        if (speed != 1.0f) {
            farOffset = halfStep;
        }
        int last = stripeCount - 1;
        if (-1 <= last) {
            while (true) {
                double start = i * step;
                // lerpPoint(corner[3], corner[0], t) gives corner[0] at t = 0 and corner[3] at t =
                // 1, so t moves along the near long side.
                PointF nearStart = lerpPoint(corner[3], corner[0], (float) (start + nearOffset + offset));
                double end = start + halfStep;
                PointF nearEnd = lerpPoint(corner[3], corner[0], (float) (end + nearOffset + offset));
                PointF farStart = lerpPoint(corner[2], corner[1], (float) (start + farOffset + offset));
                PointF[] stripe = pooledQuad(nearStart, nearEnd, lerpPoint(corner[2], corner[1], (float) (end + farOffset + offset)), farStart);
                Path path = this.scratchPath;
                path.reset();
                addPolygon(stripe, path);
                canvas.drawPath(path, painter);
                this.pointPool.release(stripe);
                if (i == last) {
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Adds a full-size, transparent TextureView with this view as its listener, only when none is
     * held; removal elsewhere nulls the field so a later call creates a new one.
     */
    public final void ensureTextureView() {
        if (this.textureView == null) {
            TextureView textureView = new TextureView(getContext());
            textureView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            textureView.setOpaque(false);
            this.textureView = textureView;
            textureView.setSurfaceTextureListener(this);
            addView(this.textureView);
        }
    }

    /**
     * Returns a square with side getWidth() × size / 2.5, centred on centerPoint(). A 1000-px-wide
     * view with size 1 gives a 400-px square, 200 px each way from the centre.
     */
    public final Rect getScaledRect(float size) {
        double dWidth = getWidth() * size / 2.5d;
        double dWidth2 = getWidth() * size / 2.5d;
        Point pointCenterPoint = centerPoint();
        double x = pointCenterPoint.x;
        double halfWidth = dWidth / 2;
        double y = pointCenterPoint.y;
        double halfHeight = dWidth2 / 2;
        return new Rect((int) (x - halfWidth), (int) (y - halfHeight), (int) (x + halfWidth), (int) (y + halfHeight));
    }

    private Rect getRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    /**
     * The casts require the loaded drawable to be an AnimationDrawable, otherwise they throw
     * ClassCastException. The drawable frames and the stripe animator start together.
     */
    public final void startDrawableAnimation() {
        Drawable drawable = this.animationDrawable;
        ((AnimationDrawable) drawable).setEnterFadeDuration(187);
        ((AnimationDrawable) drawable).setExitFadeDuration(187);
        ((AnimationDrawable) drawable).start();
        this.shiftAnimator.start();
    }

    public final void stopDrawableAnimation() {
        Drawable drawable = this.animationDrawable;
        ((AnimationDrawable) drawable).stop();
        this.shiftAnimator.cancel();
    }

    /**
     * Turns x,y pairs into points, multiplying both coordinates by the view width. [0.5, 0.25] on
     * an 800-px-wide view gives (400, 200). An odd trailing value is ignored.
     */
    public final PointF[] toPoints(float[] array) {
        int length = array.length / 2;
        PointF[] pointFArr = new PointF[length];
        for (int i = 0; i < length; i += 1) {
            pointFArr[i] = new PointF(array[i * 2] * getWidth(), array[(i * 2) + 1] * getWidth());
        }
        return pointFArr;
    }

    /**
     * Sizes the drawable to 0.8 of the view width and keeps its intrinsic aspect ratio, centres it
     * horizontally on centerPoint(), and moves its centre down by width/6. At width 900, a 200×100
     * drawable becomes 720×360, centred 150 px below the centre point.
     */
    public final Rect computeDrawableBounds(Drawable drawable) {
        int intrinsicHeight = (int) ((getWidth() * 2.0f) / 2.5f);
        int intrinsicHeight2 = (drawable.getIntrinsicHeight() * intrinsicHeight) / drawable.getIntrinsicWidth();
        Point pointCenterPoint = centerPoint();
        pointCenterPoint.y = getWidth() / 6 + pointCenterPoint.y;
        return new Rect(pointCenterPoint.x - (intrinsicHeight / 2), pointCenterPoint.y - (intrinsicHeight2 / 2), pointCenterPoint.x + (intrinsicHeight / 2), pointCenterPoint.y + (intrinsicHeight2 / 2));
    }

    public final boolean getAnimating() {
        return this.animating;
    }

    public final float getCenterRatio() {
        return this.centerRatio;
    }

    public final float getCenterScale() {
        return this.centerScale;
    }

    public final int getCenterType() {
        return this.centerType;
    }

    /**
     * Centre of getCenterRect(), which all scaled rects and guides are positioned around.
     */
    public final Point centerPoint() {
        Rect centerRect = getCenterRect();
        return new Point(centerRect.centerX(), centerRect.centerY());
    }

    /**
     * Centre x is half the width; centre y is centerRatio × width (centerType 0) or × height. The
     * size is width × 0.9 × centerScale by width × 6/7 × 0.9 × centerScale. A 700-px width with
     * ratio 0.6, type 0 and scale 1 gives centre y 420 and the rect (35, 150, 665, 690).
     */
    private final Rect getCenterRect() {
        int width = getWidth() / 2;
        int height = (int) (this.centerRatio * (this.centerType == 0 ? getWidth() : getHeight()));
        float f = this.centerScale * 0.9f;
        int width2 = (int) (getWidth() * f);
        int iHeight = ((int) (getWidth() * 6 / 7 * f)) / 2;
        int i = width2 / 2;
        return new Rect(width - i, height - iHeight, width + i, height + iHeight);
    }

    /**
     * From the scaled points, returns their integer average as the centre, the closed perimeter /
     * 4 as the size (a 10-px square gives 10), and atan2 of points[0] − points[1] as the angle in
     * radians. Returns null when points is null.
     */
    private final MarkCenter getMarkCenter() {
        float[] fArr = this.points;
        if (fArr != null) {
            PointF[] points = toPoints(fArr);
            Point point = new Point(0, 0);
            new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
            new Point(0, 0);
            PointF pointF = points[0];
            PointF pointF2 = points[1];
            double dAtan2 = Math.atan2(pointF.y - pointF2.y, pointF.x - pointF2.x);
            double d = 0.0d;
            int i3 = 0;
            for (PointF pointF3 : points) {
                i3++;
                point.x += (int) pointF3.x;
                point.y += (int) pointF3.y;
                // i3 has already been incremented, so this is the next vertex, wrapping to
                // points[0] after the last one, which closes the perimeter.
                PointF pointF5 = points[i3 % points.length];
                PointF pointF4 = new PointF(pointF3.x, pointF3.y);
                pointF4.offset(-pointF5.x, -pointF5.y);
                d += pointF4.length();
            }
            point.x /= points.length;
            point.y /= points.length;
            return new MarkCenter(point, (int) (d / 4.0d), dAtan2);
        }
        return null;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Method getLockHardwareCanvasMethod() {
        return this.lockHardwareCanvasMethod;
    }

    public final float[] getPoints() {
        return this.points;
    }

    public final Handler getRenderingHandler() {
        return this.renderingHandler;
    }

    public final HandlerThread getRenderingHandlerThread() {
        return this.renderingHandlerThread;
    }

    public final float getRunning_speed() {
        return this.runningSpeed;
    }

    public final float getShiftRatio() {
        return this.shiftRatio;
    }

    public final boolean getShowDefaultSquare() {
        return this.showDefaultSquare;
    }

    public final Surface getSurface() {
        return this.surface;
    }

    public final Action getToggleAnimating() {
        return this.toggleAnimating;
    }

    public final SurfaceTexture getTexture() {
        return this.texture;
    }

    public final TextureView getTextureView() {
        return this.textureView;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean getWithAnimation() {
        return false;
    }

    @Override // android.view.View
    public final void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        Drawable drawable2 = this.animationDrawable;
        Intrinsics.areEqual(drawable2, drawable);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureTextureView();
        // Detaching quits the thread once the tasks already due have run, so reattaching needs a new
        // thread and handler.
        if (!this.renderingHandlerThread.isAlive()) {
            HandlerThread handlerThread = new HandlerThread("AlignmentDeviceView");
            handlerThread.start();
            this.renderingHandlerThread = handlerThread;
            this.renderingHandler = new Handler(this.renderingHandlerThread.getLooper());
        }
        startDrawableAnimation();
        this.dirty.set(false);
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        // Stops the animations, lets the rendering thread finish its queued tasks and end, and
        // drops the texture view; onAttachedToWindow recreates the thread and the view.
        super.onDetachedFromWindow();
        stopDrawableAnimation();
        this.renderingHandlerThread.quitSafely();
        TextureView textureView = this.textureView;
        if (textureView != null) {
            removeView(textureView);
            this.textureView = null;
        }
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a visible window keeps a texture view; hiding removes it and nulls the field, so
        // becoming visible again adds a fresh one.
        if (visibility == View.VISIBLE) {
            ensureTextureView();
        } else {
            TextureView textureView = this.textureView;
            if (textureView != null) {
                removeView(textureView);
                this.textureView = null;
            }
        }
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
        // Layout may change the centre rect, so the next frame must redraw.
        this.dirty.set(false);
        getCenterRect();
    }

    @Override // android.widget.FrameLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);
        getCenterRect().width();
        getCenterRect().width();
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture s, int width, int height) {
        this.dirty.set(false);
        this.surfaceReady.set(true);
        this.renderingHandler.post(new SurfaceTextureUpdater(this, s));
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
        this.renderingHandler.post(new SurfaceTextureUpdater(s, this));
        return false;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture t, int width, int height) {
        this.dirty.set(false);
        this.renderingHandler.post(new IntTask(1));
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        this.surfaceReady.set(true);
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        try {
            run();
        } catch (Throwable th) {
            // drawing errors are ignored
        }
    }

    /**
     * Weights from by fraction and to by 1 − fraction, so 1 gives from and 0 gives to. From (0,0)
     * to (100,0) at 0.25 gives (75,0).
     */
    public static PointF lerpPoint(PointF from, PointF to, float fraction) {
        return new PointF((from.x * fraction) + ((1 - fraction) * to.x), (from.y * fraction) + ((1 - fraction) * to.y));
    }

    public static PointF offsetPoint(PointF point, float dx, float dy) {
        return new PointF(point.x + dx, point.y + dy);
    }

    /**
     * Fills the first four slots of a pooled array when acquire() yields one, otherwise allocates
     * a four-element array. Callers release each result to pointPool once drawn.
     */
    public final PointF[] pooledQuad(PointF tl, PointF tr, PointF br, PointF bl) {
        PointF[] result = (PointF[]) this.pointPool.acquire();
        if (result != null) {
            result[0] = tl;
            result[1] = tr;
            result[2] = br;
            result[3] = bl;
            return result;
        }
        return new PointF[]{tl, tr, br, bl};
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.dirty.set(false);
        this.renderingHandler.post(new SurfaceHolderUpdater(this, holder, 1));
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        this.dirty.set(false);
        this.renderingHandler.post(new SurfaceHolderUpdater(this, holder, 0));
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.renderingHandler.post(new AlignmentFrameTask(this, 2));
    }

    /**
     * Removing before posting keeps at most one pending callback of this view on the calling
     * thread's Choreographer, however often this is called.
     */
    public final void scheduleNextFrame() {
        Choreographer.getInstance().removeFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override // android.view.View
    public final void scheduleDrawable(Drawable drawable, Runnable r, long when) {
        Handler handler;
        super.scheduleDrawable(drawable, r, when);
        Drawable drawable2 = this.animationDrawable;
        if (Intrinsics.areEqual(drawable2, drawable) && (handler = getHandler()) != null) {
            handler.postAtTime(r, drawable, when);
        }
    }

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Each change-tracking setter clears dirty only when the value really changes, so run()
     * redraws once per change, not on every call.
     */
    public final void setCenterRatio(float value) {
        if (value != this.centerRatio) {
            this.centerRatio = value;
            this.dirty.set(false);
        }
    }

    public final void setCenterScale(float value) {
        if (value != this.centerScale) {
            this.centerScale = value;
            this.dirty.set(false);
        }
    }

    public final void setCenterType(int value) {
        if (value != this.centerType) {
            this.centerType = value;
            this.dirty.set(false);
        }
    }

    public final void setColor(int value) {
        if (value != this.color) {
            this.color = value;
            this.dirty.set(false);
        }
    }

    public final void setIndex(int index) {
        if (index != this.index) {
            this.index = index;
            this.dirty.set(false);
        }
    }

    public final void setLockHardwareCanvasMethod(Method method) {
        this.lockHardwareCanvasMethod = method;
    }

    /**
     * Compares contents, so an equal new array neither replaces the stored one nor forces a
     * redraw; two nulls count as equal.
     */
    public final void setPoints(float[] fArr) {
        if (!Arrays.equals(fArr, this.points)) {
            this.points = fArr;
            this.dirty.set(false);
        }
    }

    public final void setRenderingHandler(Handler handler) {
        this.renderingHandler = handler;
    }

    public final void setRenderingHandlerThread(HandlerThread handlerThread) {
        this.renderingHandlerThread = handlerThread;
    }

    /**
     * Unlike the other drawing setters, this and setShiftRatio leave dirty alone. Stripes change
     * on screen only in the states that run() redraws every frame, which are the only ones that
     * reach drawCorners.
     */
    public final void setRunning_speed(float f) {
        this.runningSpeed = f;
    }

    public final void setShiftRatio(float f) {
        this.shiftRatio = f;
    }

    public final void setShowDefaultSquare(boolean showDefaultSquare) {
        if (showDefaultSquare != this.showDefaultSquare) {
            this.showDefaultSquare = showDefaultSquare;
            this.dirty.set(false);
        }
    }

    public final void setSurface(Surface surface) {
        this.surface = surface;
    }

    public final void setTexture(SurfaceTexture surfaceTexture) {
        this.texture = surfaceTexture;
    }

    public final void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public final void setToggleAnimating(Action action) {
        this.toggleAnimating = action;
    }

    /**
     * Null is ignored, keeping type non-null for run().
     */
    public final void setType(String value) {
        if (value == null || Intrinsics.areEqual(value, this.type)) {
            return;
        }
        this.type = value;
        this.dirty.set(false);
    }

    @Override // android.view.View
    public final void unscheduleDrawable(Drawable drawable, Runnable r) {
        Handler handler;
        super.unscheduleDrawable(drawable, r);
        Drawable drawable2 = this.animationDrawable;
        if (!Intrinsics.areEqual(drawable, drawable2) || (handler = getHandler()) == null) {
            return;
        }
        handler.removeCallbacks(r);
    }

    /**
     * true posts task 0 and stops the drawable animation; false marks a redraw, posts task 1 after
     * 250 ms and starts the animation.
     */
    public final void updateAnimating(boolean animating) {
        if (animating) {
            this.renderingHandler.post(new AlignmentFrameTask(this, 0));
            stopDrawableAnimation();
            return;
        }
        this.dirty.set(false);
        this.renderingHandler.postDelayed(new AlignmentFrameTask(this, 1), 250L);
        startDrawableAnimation();
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean shouldDraw;
        // An empty type with the default square shown draws once, then waits until animating is
        // set again; the delayed toggleAnimating call goes through the view's own handler.
        if (Intrinsics.areEqual(this.type, "") && this.showDefaultSquare) {
            if (!this.animating) {
                shouldDraw = false;
            } else {
                this.animating = false;
                Action action = this.toggleAnimating;
                postDelayed(new CallbackRunnable(action, 1), 500L);
                shouldDraw = true;
            }
        } else {
            this.animating = true;
            Action action2 = this.toggleAnimating;
            removeCallbacks(new CallbackRunnable(action2, 0));
            shouldDraw = true;
        }
        Surface surface2 = this.surface;
        // A surface that exists but is no longer valid cannot be locked, so the frame is skipped.
        if (surface2 != null && !surface2.isValid()) {
            shouldDraw = false;
        }
        if (!this.surfaceReady.get()) {
            shouldDraw = false;
        }
        // Barcode and the hidden default square redraw every frame; other states only after a change
        if ((shouldDraw && !Intrinsics.areEqual(this.type, "Barcode") && !this.dirty.compareAndSet(false, true)
                && (this.showDefaultSquare || !Intrinsics.areEqual(this.type, ""))) || !shouldDraw) {
            scheduleNextFrame();
            return;
        }
        Canvas canvas = null;
        // lockHardwareCanvas exists from API 23; older versions lock a software canvas over the
        // whole view.
        if (Build.VERSION.SDK_INT >= 23) {
            Surface surface3 = this.surface;
            if (surface3 != null) {
                canvas = surface3.lockHardwareCanvas();
            }
        } else {
            Surface surface3 = this.surface;
            if (surface3 != null) {
                canvas = surface3.lockCanvas(new Rect(0, 0, getWidth(), getHeight()));
            }
        }
        // Resetting dirty makes the next frame try again instead of treating this state as drawn.
        if (canvas == null) {
            this.dirty.set(false);
            scheduleNextFrame();
            return;
        }
        // Clears to fully transparent so nothing from the previous frame remains on the non-opaque
        // surface.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Bitmaps are decoded once, on the first drawn frame, and kept in fields; the background
        // image is loaded only for one vendor id.
        if (this.defaultBitmap == null) {
            this.defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.QR_square);
        }
        if (this.markBitmap == null) {
            this.markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.teal_check);
        }
        if (this.backgroundBitmap == null && Intrinsics.areEqual(ScanFragment.vendorId, "CTF")) {
            this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.align_bg);
        }
        String typeName = this.type;
        Intrinsics.checkNotNull(typeName);
        ReferenceSquareSpec spec;
        // Exact type names map to a ReferenceSquareSpec whose size, gridSize, squareSize,
        // bigSquareSize, bigInnerSquareSize and shift drive the square branch below; any other
        // type leaves spec null.
        switch (typeName) {
            case "CertiEye":
                spec = new ReferenceSquareSpec(30, 5, 5, 1.5d, 1, 0);
                break;
            case "UniCertiMark":
                spec = new ReferenceSquareSpec(30, 5, 5, 1.5d, 1, 0);
                break;
            case "SuperQR":
                spec = new ReferenceSquareSpec(29, 7, 5, 1.5d, 1, 5);
                break;
            case "MiniCertiEye":
                spec = new ReferenceSquareSpec(30, 5, 7, 1.0d, 3, 0);
                break;
            case "MiniSuperQR":
                spec = new ReferenceSquareSpec(25, 7, 5, 1.0d, 1, 5);
                break;
            default:
                spec = null;
                break;
        }
        Log.i("jnitest", "jnitest type " + this.type);
        boolean showDefault = this.showDefaultSquare;
        Path path = this.scratchPath;
        Paint paint = this.guidePaint;
        Drawable drawable = this.animationDrawable;
        // Without the default square, an empty or "Barcode" type shows the animation drawable and
        // its two striped corners.
        if (!showDefault && (Intrinsics.areEqual(this.type, "") || Intrinsics.areEqual(this.type, "Barcode"))) {
            drawable.setBounds(computeDrawableBounds(drawable));
            drawable.draw(canvas);
            Rect bounds = drawable.getBounds();
            drawCorners(canvas, paint, path, bounds);
        }
        // Woven band: 0.32 × width wide and 0.08 × width tall, centred on centerPoint(). Seven
        // horizontal lines are spaced evenly over its height, with odd lines inset by one dash
        // unit (band width / 28) at each end. At width 1000 the band is 320×80, lines are about
        // 13.3 px apart, and the dash unit is about 11.4 px.
        if (StringUtils.contains(this.type, "Woven", false)) {
            if (this.wovenBitmap == null) {
                this.wovenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mail_code_bg);
            }
            float width = (getWidth() * 0.8f) / 2.5f;
            float width2 = (getWidth() * 0.2f) / 2.5f;
            float f = width / 28.0f;
            Point pointCenterPoint = centerPoint();
            Path path1 = new Path();
            Path path2 = new Path();
            for (int i = 0; i < 7; i++) {
                // The first and last lines get a plain dash pattern; inner lines get the f, f, 0,
                // f pattern, where the zero-length dash shows as a dot because of the round cap.
                Path path3 = (i == 0 || i == 6) ? path1 : path2;
                float f2 = i % 2 == 0 ? 0.0f : f;
                float f3 = pointCenterPoint.x;
                float f4 = width / 2;
                float f5 = pointCenterPoint.y;
                float f6 = width2 / 2;
                float f7 = (i * width2) / 6;
                path3.moveTo((f3 - f4) + f2, (f5 - f6) + f7);
                path3.lineTo((pointCenterPoint.x + f4) - f2, (pointCenterPoint.y - f6) + f7);
            }
            Paint paint2 = new Paint();
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.argb(64, 255, 255, 255));
            float f8 = pointCenterPoint.x;
            float f9 = width / 2;
            float f10 = pointCenterPoint.y;
            float f11 = width2 / 2;
            canvas.drawRect(new RectF(f8 - f9, f10 - f11, f8 + f9, f10 + f11), paint2);
            paint2.setColor(Color.argb(128, 0, 0, 0));
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setPathEffect(new DashPathEffect(new float[]{f, f}, 0.0f));
            paint2.setStrokeWidth(f / 2);
            paint2.setStrokeCap(Paint.Cap.ROUND);
            paint2.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(path1, paint2);
            paint2.setPathEffect(new DashPathEffect(new float[]{f, f, 0.0f, f}, 0.0f));
            canvas.drawPath(path2, paint2);
            // The image under the band is 90% of the band width, keeps its aspect ratio, and
            // starts one-fifth of the band height below the band.
            float f12 = width * 0.9f;
            Bitmap bitmap3 = this.wovenBitmap;
            Intrinsics.checkNotNull(bitmap3);
            float height = bitmap3.getHeight();
            Bitmap bitmap4 = this.wovenBitmap;
            Intrinsics.checkNotNull(bitmap4);
            float width3 = height / bitmap4.getWidth() * f12;
            float f13 = pointCenterPoint.x;
            float f14 = f12 / 2;
            float f15 = pointCenterPoint.y + f11;
            float f16 = width2 / 5;
            RectF rectF = new RectF(f13 - f14, f15 + f16, f13 + f14, f15 + width3 + f16);
            Bitmap bitmap5 = this.wovenBitmap;
            if (bitmap5 != null) {
                canvas.drawBitmap(bitmap5, (Rect) null, rectF, (Paint) null);
            }
        } else if (StringUtils.contains(this.type, "TinyCertiEye", false)) {
            if (showDefault) {
                drawRotatedLabel(canvas, "TinyCertiEye", 0.6f);
            }
            drawCenterMark(canvas, 0.6f);
        } else if (StringUtils.contains(this.type, "TinySuperQR", false)) {
            if (showDefault) {
                drawRotatedLabel(canvas, "TinySuperQR", 0.6f);
            }
            drawCenterMark(canvas, 0.6f);
        } else if (spec != null) {
            double scale = spec.size;
            if (showDefault) {
                String label = this.type;
                Intrinsics.checkNotNull(label);
                drawRotatedLabel(canvas, label, (float) scale);
            } else if (this.color == -1) {
                Rect rect = getScaledRect((float) scale);
                Paint squarePaint = new Paint();
                squarePaint.setColor(Color.argb(128, 0, 0, 0));
                float rectWidth = rect.width();
                int moduleCount = spec.gridSize;
                // One grid module in pixels; for example a 600-px rect with gridSize 30 gives
                // 20-px modules, and a 7-module square is 600 × 7 / 30 = 140 px.
                int moduleSize = (int) (rectWidth / moduleCount);
                int[] innerSizes = new int[4];
                int[] outerSizes = new int[4];
                int finderSize = spec.squareSize;
                outerSizes[0] = finderSize;
                outerSizes[1] = finderSize;
                outerSizes[2] = spec.bigSquareSize;
                outerSizes[3] = finderSize;
                int innerFinderSize = finderSize - 4;
                innerSizes[0] = innerFinderSize;
                innerSizes[1] = innerFinderSize;
                innerSizes[2] = spec.bigInnerSquareSize;
                innerSizes[3] = innerFinderSize;
                // Only the third size set has a shift; the signs below move that square towards
                // the rect centre at every corner position.
                int[] offsets = {0, 0, spec.shift, 0};
                int[] offsetSignsX = {-1, -1, 1, 1};
                int[] offsetSignsY = {-1, 1, 1, -1};
                ArrayList<Integer> outerPixels = new ArrayList<>(4);
                for (int i = 0; i < 4; i++) {
                    int size = outerSizes[i];
                    outerPixels.add(Integer.valueOf(rect.width() * size / moduleCount));
                }
                ArrayList<Integer> innerPixels = new ArrayList<>(4);
                for (int i = 0; i < 4; i++) {
                    int size = innerSizes[i];
                    innerPixels.add(Integer.valueOf(rect.width() * size / moduleCount));
                }
                ArrayList<Integer> offsetPixels = new ArrayList<>(4);
                for (int i = 0; i < 4; i++) {
                    int size = offsets[i];
                    offsetPixels.add(Integer.valueOf(rect.width() * size / moduleCount));
                }
                // Positions i = 0..3 are top-left, bottom-left, bottom-right and top-right; each
                // square sits flush with the rect's edges there.
                int[] cornerX = {0, 0, 1, 1};
                int[] cornerY = {0, 1, 1, 0};
                squarePaint.setAlpha(128);
                for (int i = 0; i < 4; i++) {
                    // index rotates which size set lands at each position; with index 0 the big
                    // third set is drawn at bottom-left (i = 1).
                    int corner = (this.index + i + 1) % 4;
                    int left = (rect.width() - outerPixels.get(corner).intValue()) * cornerX[i];
                    int top = (rect.width() - outerPixels.get(corner).intValue()) * cornerY[i];
                    Rect outerRect = new Rect(left, top, outerPixels.get(corner).intValue() + left,
                            outerPixels.get(corner).intValue() + top);
                    Rect innerRect = new Rect(left, top, innerPixels.get(corner).intValue() + left,
                            innerPixels.get(corner).intValue() + top);
                    int innerShift = moduleSize * 2;
                    innerRect.offset(innerShift, innerShift);
                    for (Rect square : (List<Rect>) CollectionUtils.listOf(outerRect, innerRect)) {
                        square.offset(rect.left, rect.top);
                        square.offset(-offsetPixels.get(corner).intValue() * offsetSignsX[i],
                                -offsetPixels.get(corner).intValue() * offsetSignsY[i]);
                    }
                    // Each square gets a translucent white fill, a dark one-module ring (drawn
                    // with the inner area clipped out), and a dark centre inset by two modules.
                    squarePaint.setColor(Color.argb(128, 255, 255, 255));
                    canvas.drawRect(outerRect, squarePaint);
                    squarePaint.setColor(Color.argb(128, 0, 0, 0));
                    canvas.save();
                    canvas.clipRect(insetRect(moduleSize, outerRect), Region.Op.DIFFERENCE);
                    canvas.drawRect(outerRect, squarePaint);
                    canvas.restore();
                    canvas.drawRect(insetRect(moduleSize, insetRect(moduleSize, outerRect)), squarePaint);
                }
            }
            StringUtils.contains(this.type, "SuperQR", false);
            StringUtils.contains(this.type, "CertiEye", false);
            drawCenterMark(canvas, (float) scale);
        } else if (StringUtils.contains(this.type, "Barcode", false)) {
            if (showDefault) {
                Rect rect = computeDrawableBounds(drawable);
                drawable.setBounds(rect);
                drawable.draw(canvas);
                drawCorners(canvas, paint, path, rect);
            }
        } else {
            // Fallback for types with no other branch, including an empty type with the default
            // square shown: the default bitmap, half-transparent through dimPaint, in the
            // 1.0-scale square.
            Rect rect = getScaledRect(1.0f);
            if (showDefault) {
                Bitmap bitmap = this.defaultBitmap;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, this.dimPaint);
                }
            }
        }
        canvas.save();
        // Clipping out the centre rect leaves the window undimmed and also hides the inner half of
        // the border stroke, so a 10-px stroke shows 5 px outside the rect.
        canvas.clipRect(getRect());
        canvas.clipRect(getCenterRect(), Region.Op.DIFFERENCE);
        Bitmap bitmap6 = this.backgroundBitmap;
        if (bitmap6 != null) {
            Rect rect = new Rect(0, 0, bitmap6.getWidth(), bitmap6.getHeight());
            Bitmap bitmap7 = this.backgroundBitmap;
            if (bitmap7 != null) {
                canvas.drawBitmap(bitmap7, rect, getRect(), this.bitmapPaint);
            }
        } else {
            canvas.drawRect(getRect(), this.dimPaint);
        }
        Paint paint3 = this.strokePaint;
        paint3.setColor(this.color);
        // Types with no spec that match none of Barcode, Woven, TinySuperQR or TinyCertiEye get a
        // plain white 5-px border; the rest use the 10-px strokePaint in color.
        if (spec == null && (this.type == null || (!StringUtils.contains(this.type, "Barcode", false)
                && !StringUtils.contains(this.type, "Woven", false) && !StringUtils.contains(this.type, "TinySuperQR", false)
                && !StringUtils.contains(this.type, "TinyCertiEye", false)))) {
            paint3 = new Paint();
            paint3.setColor(-1);
            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(5.0f);
        } else {
            Integer num = GRADIENT_MID;
            // The gradient runs color → mid → color along the bottom-left to top-right diagonal of
            // the centre rect. Once set, the shader stays on strokePaint for later frames.
            if (num != null) {
                paint3.setShader(new LinearGradient(getCenterRect().left, getCenterRect().bottom, getCenterRect().right, getCenterRect().top, new int[]{this.color, num.intValue(), this.color}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
            }
        }
        canvas.drawRect(getCenterRect(), paint3);
        canvas.restore();
        // Cleared before posting, so the next draw waits for a texture callback to set it again.
        this.surfaceReady.set(false);
        Surface surface4 = this.surface;
        if (surface4 != null) {
            surface4.unlockCanvasAndPost(canvas);
        }
        scheduleNextFrame();
    }
}
