/*
 * Scales a TextView's text size and its top compound drawable to the space the view gets. The
 * constructor reads three styled attributes through the given StyleableId. One is a factor that
 * divides the available width, or the height when vertical is set, to give the text size in
 * pixels. Another sets the top drawable's width as a share of the view width, and the third is the
 * vertical flag. The owning view calls measure with its measure specs and applyAutoSize with its
 * layout bounds; a factor of 0 turns its part off.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public final class AutoSizeHelper {
   public boolean vertical;
   public final float widthFactor;
   public final float heightFactor;

   public AutoSizeHelper(Context context, StyleableId styleable, AttributeSet attrs) {
      Intrinsics.checkNotNullParameter("context", context);
      // Indices 0, 1 and 2 are positions in styleable.styleID, so that array must list the
      // attributes in that order.
      TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, styleable.styleID, 0, 0);
      Intrinsics.checkNotNullExpressionValue("obtainStyledAttributes(...)", attributes);
      this.widthFactor = attributes.getFloat(1, 0.0F);
      this.heightFactor = attributes.getFloat(0, 0.0F);
      this.vertical = attributes.getBoolean(2, false);
   }

   public final void applyAutoSize(TextView target, int left, int top, int right, int bottom) {
      Intrinsics.checkNotNullParameter("target", target);
      // The width from the layout bounds, used for the horizontal text size and for the drawable
      // width.
      int availableWidth = right - left;
      int paddingWidth;
      if (this.widthFactor != 0.0F) {
         if (this.vertical) {
            paddingWidth = bottom - top;
            float availableHeight = (float)paddingWidth - (float)target.getPaddingBottom() - (float)target.getPaddingTop();
            // Text size is in pixels, for example 120px tall minus 10+10 padding over factor 2
            // gives 50px.
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, availableHeight / this.widthFactor);
         } else {
            // Truncated to int before dividing: 200 wide with 10 and 10 padding gives 180, and a
            // factor of 3 gives 60px.
            paddingWidth = (int)((float)availableWidth - (float)target.getPaddingLeft() - (float)target.getPaddingRight());
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)paddingWidth / this.widthFactor);
         }
      }

      if (this.heightFactor != 0.0F) {
         Drawable[] allDrawables = target.getCompoundDrawables();
         Intrinsics.checkNotNullExpressionValue("getCompoundDrawables(...)", allDrawables);
         // The view needs a top compound drawable when heightFactor is non-zero; without one, the
         // next line throws NullPointerException.
         Drawable topDrawable = allDrawables[1];
         float ratio = (float)topDrawable.getIntrinsicHeight() / (float)topDrawable.getIntrinsicWidth();
         // Width 200 with factor 0.5 gives 100; a drawable 40 wide and 20 tall has ratio 0.5, so
         // its height becomes 50 and its aspect is kept.
         int actualWidth = (int)((float)availableWidth * this.heightFactor);
         int actualHeight = (int)((float)actualWidth * ratio);
         topDrawable.setBounds(0, 0, actualWidth, actualHeight);
         // Setting the same drawables again makes the view use their new bounds.
         target.setCompoundDrawables(allDrawables[0], allDrawables[1], allDrawables[2], allDrawables[3]);
      }

   }

   public final void measure(TextView target, int widthMeasureSpec, int heightMeasureSpec) {
      Intrinsics.checkNotNullParameter("target", target);
      int widthPx = View.MeasureSpec.getSize(widthMeasureSpec);
      int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
      boolean vertical = this.vertical;
      float widthFactor = this.widthFactor;
      // Only an exact, positive width sets the size here; AT_MOST or UNSPECIFIED specs leave it to
      // applyAutoSize.
      if (!vertical && widthFactor != 0.0F && widthPx > 0 && widthMode == View.MeasureSpec.EXACTLY) {
         target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPx - target.getPaddingLeft() - target.getPaddingRight()) / widthFactor);
      }

      int heightPx = View.MeasureSpec.getSize(heightMeasureSpec);
      int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
      // The vertical case uses the exact height instead, minus the top and bottom padding.
      if (this.vertical && widthFactor != 0.0F && heightPx > 0 && heightMode == View.MeasureSpec.EXACTLY) {
         target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (heightPx - target.getPaddingBottom() - target.getPaddingTop()) / widthFactor);
         this.vertical = true;
      }

   }
}
