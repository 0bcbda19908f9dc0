/*
 * ConstraintLayout layout parameters that also carry percent-layout data, created on the first
 * request and reused after that.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.percentlayout.widget.PercentLayoutHelper;

public final class ViewLayoutParams extends ConstraintLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
   public boolean hasExtras;
   public PercentLayoutHelper.PercentLayoutInfo extras;

   @Override
   public final PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
      if (this.extras == null) {
         this.extras = new PercentLayoutHelper.PercentLayoutInfo();
         // A new info starts with aspect ratio -1, a value the linear variant does not set.
         this.extras.aspectRatio = -1.0F;
      }

      PercentLayoutHelper.PercentLayoutInfo info = this.extras;
      Intrinsics.checkNotNull(info);
      return info;
   }

   @Override
   public final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
      Intrinsics.checkNotNullParameter("a", a);
      // A missing width or height attribute yields 0 here, not an exception.
      this.width = a.getLayoutDimension(widthAttr, 0);
      this.height = a.getLayoutDimension(heightAttr, 0);
   }

   public ViewLayoutParams(int width, int height) {
      super(width, height);
   }

   public ViewLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
