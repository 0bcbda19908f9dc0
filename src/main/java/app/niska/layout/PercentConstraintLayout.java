package app.niska.layout;

import app.net.AttrIds;


import ui.ViewLayoutParams;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.percentlayout.widget.PercentLayoutHelper;

@Keep
public final class PercentConstraintLayout extends ConstraintLayout {
    private final PercentLayoutHelper mHelper;

    /**
     * Width divided by height, 4/3 unless the XML overrides it. NaN turns off the width adjustment
     * in onMeasure.
     */
    private float dimensionRatio;

    @Override
    public ConstraintLayout.LayoutParams generateDefaultLayoutParams() {
        return new ViewLayoutParams(ViewLayoutParams.MATCH_PARENT, ViewLayoutParams.MATCH_PARENT);
    }

    @Override
    public ConstraintLayout.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        ViewLayoutParams lp = new ViewLayoutParams(getContext(), attrs);
        Context context = getContext();
        PercentLayoutHelper.PercentLayoutInfo info = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        lp.extras = info;
        if (info != null && info.aspectRatio == 0.0F) {
            info.aspectRatio = -1.0F;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrsLayout);
        lp.hasExtras = ta.getBoolean(0, false);
        ta.recycle();
        return lp;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 800 with ratio 4/3 needs height 1067. Given only 600, useW becomes
        // round(600 / 1.333) = 450. A height of 0 skips the check.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int useW = widthSize;
        if (!Float.isNaN(dimensionRatio)) {
            if (heightSize != 0 && heightSize < widthSize * dimensionRatio) {
                float h = heightSize / dimensionRatio;
                if (!Float.isNaN(h)) {
                    useW = Math.round(h);
                } else {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
            }
        }

        mHelper.adjustChildren(useW, useW);
        int count = getChildCount();
        for(int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if(params instanceof ViewLayoutParams) {
                ViewLayoutParams lp = (ViewLayoutParams)params;
                // A flagged ImageView with a drawable gets its dimensionRatio set to the drawable's
                // intrinsic "width:height", e.g. "200:100". Other children are left unchanged.
                if (lp.hasExtras) {
                    if (child instanceof ImageView) {
                        ImageView iv = (ImageView) child;
                        if(iv.getDrawable() != null) {
                            int height = iv.getDrawable().getIntrinsicHeight();
                            int width = iv.getDrawable().getIntrinsicWidth();
                            lp.dimensionRatio = new StringBuilder().append(width).append(":").append(height).toString();
                            iv.setLayoutParams(params);
                        }
                    }
                } else {
                    if (child instanceof ImageView) {
                        ImageView iv = (ImageView) child;
                        if(iv.getDrawable() != null) {
                            int height = iv.getDrawable().getIntrinsicHeight();
                            int width = iv.getDrawable().getIntrinsicWidth();
                        }
                    }
                }
            }
        }

        // super.onMeasure runs a second time when the helper finds a child measured too small.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public PercentConstraintLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public PercentConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final float getDimensionRatio() {
        return dimensionRatio;
    }

    public final void setDimensionRatio(float dimensionRatio) {
        this.dimensionRatio = dimensionRatio;
    }

    public PercentConstraintLayout(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr) {
        // The ratio starts at 4/3, and attribute 0 of attrsOverlay overrides it. A NaN parse
        // result is kept, while any exception restores 4/3.
        super(context, attrs, defStyleAttr);
        dimensionRatio = 4.0f/3;
        if(attrs != null) {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.attrsOverlay);
                int count = a.getIndexCount();
                for (int i = 0; i < count; ++i) {
                    int attr = a.getIndex(i);
                    if (attr == 0) {
                        dimensionRatio = parseDimensionRatio(a, attr);
                    }
                }
            } catch(Exception ex) {
                dimensionRatio = 4.0f/3;
            }
        }
        mHelper = new PercentLayoutHelper(this);
    }

    /**
     * Default-argument bridge: bit 2 drops attrs and bit 4 drops defStyleAttr. The one-argument
     * constructor passes 6, the two-argument one passes 4.
     */
    public PercentConstraintLayout(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr,
                                   int i,
                                   kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHelper.restoreOriginalParams();
    }

    /**
     * Accepts "[W|H,]a:b" or a plain number. "16:9" and "W,16:9" give 1.778; "H,16:9" inverts to
     * 0.5625; "1.5" gives 1.5. Null, non-positive or unparsable parts give NaN.
     */
    public final float parseDimensionRatio(TypedArray a, int index) {
        String dimensionRatio = a.getString(index);
        if(dimensionRatio != null) {
            int len = dimensionRatio.length();
            int commaIndex = kotlin.text.StringsKt.indexOf(dimensionRatio, ',', 0, false);
            int position = 0;
            // -1: no side given, 0: "W", 1: "H"
            int side = -1;
            // A prefix counts only when the comma is neither first nor last. An unknown prefix
            // such as "X," is still skipped, with side left at -1.
            if (commaIndex > 0 && commaIndex < len - 1) {
                String prefix = dimensionRatio.substring(0, commaIndex);
                if (kotlin.text.StringsKt.equals(prefix, "W", true)) {
                    side = 0;
                } else if (kotlin.text.StringsKt.equals(prefix, "H", true)) {
                    side = 1;
                }
                position = commaIndex + 1;
            }

            int colonIndex = kotlin.text.StringsKt.indexOf(dimensionRatio, ':', 0, false);
            // A trailing colon fails this check, so "16:" is parsed as a plain number and yields
            // NaN.
            if (colonIndex >= 0 && colonIndex < len - 1) {
                String nc = dimensionRatio.substring(position, colonIndex);
                String dc = dimensionRatio.substring(colonIndex + 1);
                if (nc.length() > 0 && dc.length() > 0) {
                    try {
                        float numerator = Float.parseFloat(nc);
                        float denominator = Float.parseFloat(dc);
                        if (numerator > 0.0F && denominator > 0.0F) {
                            return side == 1 ? Math.abs(denominator / numerator) : Math.abs(numerator / denominator);
                        }
                    } catch (NumberFormatException exception) {
                        // not a number, falls through to NaN
                    }
                }
            } else {
                // Here the side is not applied and the sign is not checked: "H,2" gives 2.
                String rest = dimensionRatio.substring(position);
                if (rest.length() > 0) {
                    try {
                        return Float.parseFloat(rest);
                    } catch (NumberFormatException exception) {
                        // not a number, falls through to NaN
                    }
                }
            }
        }

        return Float.NaN;
    }

}
