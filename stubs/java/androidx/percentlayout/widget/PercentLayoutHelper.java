/*
 * Stand-in for androidx.percentlayout (its AAR is not served by Maven Central): sizes a layout's children to fractions
 * of the layout's own size, from the layout_*Percent and layout_aspectRatio attributes in the app's resources.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {
    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /** The percent attributes of a child, or null when it sets none. */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        PercentLayoutInfo info = new PercentLayoutInfo();
        boolean any = false;
        float[] values = new float[R.styleable.PercentLayout_Layout.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getFraction(i, 1, 1, -1f);
            any |= values[i] >= 0;
        }
        array.recycle();
        if (!any) {
            return null;
        }
        info.aspectRatio = values[R.styleable.PercentLayout_Layout_layout_aspectRatio];
        info.heightPercent = values[R.styleable.PercentLayout_Layout_layout_heightPercent];
        info.widthPercent = values[R.styleable.PercentLayout_Layout_layout_widthPercent];
        float margin = values[R.styleable.PercentLayout_Layout_layout_marginPercent];
        info.leftMarginPercent = pick(values[R.styleable.PercentLayout_Layout_layout_marginLeftPercent], margin);
        info.topMarginPercent = pick(values[R.styleable.PercentLayout_Layout_layout_marginTopPercent], margin);
        info.rightMarginPercent = pick(values[R.styleable.PercentLayout_Layout_layout_marginRightPercent], margin);
        info.bottomMarginPercent = pick(values[R.styleable.PercentLayout_Layout_layout_marginBottomPercent], margin);
        info.startMarginPercent = pick(values[R.styleable.PercentLayout_Layout_layout_marginStartPercent], margin);
        info.endMarginPercent = pick(values[R.styleable.PercentLayout_Layout_layout_marginEndPercent], margin);
        return info;
    }

    private static float pick(float own, float all) {
        return own >= 0 ? own : all;
    }

    /** Before the host measures: each child's size and margins from its percents of the host's measure specs. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.apply(params, width, height);
                }
            }
        }
    }

    /** After measuring: whether a child sized by percent came out too small, so that the host measures again. */
    public boolean handleMeasuredStateTooSmall() {
        boolean again = false;
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null && info.restoreIfTooSmall(child, params)) {
                    again = true;
                }
            }
        }
        return again;
    }

    /** After layout: every child gets back the size and margins its own layout params gave. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.restore(params);
                }
            }
        }
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** Fractions of the host's size; a negative value leaves that dimension to the child's own params. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        /** Width divided by height; with only one of the two percents set, it gives the other. */
        public float aspectRatio;

        private int savedWidth;
        private int savedHeight;
        private int[] savedMargins;
        private boolean saved;

        void apply(ViewGroup.LayoutParams params, int hostWidth, int hostHeight) {
            if (!saved) {
                savedWidth = params.width;
                savedHeight = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                    savedMargins = new int[] {m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin,
                        m.getMarginStart(), m.getMarginEnd()};
                }
                saved = true;
            }
            boolean widthSet = widthPercent >= 0;
            boolean heightSet = heightPercent >= 0;
            if (widthSet) {
                params.width = Math.round(hostWidth * widthPercent);
            }
            if (heightSet) {
                params.height = Math.round(hostHeight * heightPercent);
            }
            if (aspectRatio > 0) {
                if (widthSet && !heightSet) {
                    params.height = Math.round(params.width / aspectRatio);
                } else if (heightSet && !widthSet) {
                    params.width = Math.round(params.height * aspectRatio);
                }
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                if (leftMarginPercent >= 0) m.leftMargin = Math.round(hostWidth * leftMarginPercent);
                if (topMarginPercent >= 0) m.topMargin = Math.round(hostWidth * topMarginPercent);
                if (rightMarginPercent >= 0) m.rightMargin = Math.round(hostWidth * rightMarginPercent);
                if (bottomMarginPercent >= 0) m.bottomMargin = Math.round(hostWidth * bottomMarginPercent);
                if (startMarginPercent >= 0) m.setMarginStart(Math.round(hostWidth * startMarginPercent));
                if (endMarginPercent >= 0) m.setMarginEnd(Math.round(hostWidth * endMarginPercent));
            }
        }

        boolean restoreIfTooSmall(View child, ViewGroup.LayoutParams params) {
            boolean again = false;
            if ((child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0 && widthPercent >= 0
                    && savedWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                again = true;
            }
            if ((child.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0 && heightPercent >= 0
                    && savedHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                again = true;
            }
            return again;
        }

        void restore(ViewGroup.LayoutParams params) {
            if (!saved) {
                return;
            }
            params.width = savedWidth;
            params.height = savedHeight;
            if (savedMargins != null) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.leftMargin = savedMargins[0];
                m.topMargin = savedMargins[1];
                m.rightMargin = savedMargins[2];
                m.bottomMargin = savedMargins[3];
                m.setMarginStart(savedMargins[4]);
                m.setMarginEnd(savedMargins[5]);
            }
            saved = false;
        }
    }
}
