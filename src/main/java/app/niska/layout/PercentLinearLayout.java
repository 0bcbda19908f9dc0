package app.niska.layout;

import ui.LinearLayoutParamsExt;

import androidx.percentlayout.widget.PercentLayoutHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

@Keep
public final class PercentLinearLayout extends LinearLayout {
    private final PercentLayoutHelper mHelper;

    @Override
    public LinearLayoutParamsExt generateDefaultLayoutParams() {
        LinearLayoutParamsExt params = new LinearLayoutParamsExt(LinearLayoutParamsExt.MATCH_PARENT, LinearLayoutParamsExt.MATCH_PARENT);
        return params;
    }

    @Override
    public LinearLayoutParamsExt generateLayoutParams(AttributeSet attrs) {
        Context context = getContext();
        LinearLayoutParamsExt lp = new LinearLayoutParamsExt(context, attrs);
        lp.extras = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        return lp;
    }

    public PercentLinearLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Default-argument bridge: bit 2 drops attrs and bit 4 drops defStyleAttr. The one-argument
     * constructor passes 6, the two-argument one passes 4.
     */
    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this(context,
                (i & 2) != 0 ? null : attrs,
                (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new PercentLayoutHelper(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The original params come back only after the superclass has laid out the children.
        super.onLayout(changed, left, top, right, bottom);
        mHelper.restoreOriginalParams();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper gets one spec built from the width size, used for both width and height.
        // super.onMeasure runs again when the helper finds a child measured too small.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int helperSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthSize));
        mHelper.adjustChildren(helperSpec, helperSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
