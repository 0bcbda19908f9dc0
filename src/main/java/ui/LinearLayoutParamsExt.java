/*
 * LinearLayout layout parameters that also carry percent-layout data, so the percent layout helper
 * can read and set it for children of a linear layout. The percent info is created on the first
 * request, and the same object is returned after that.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.percentlayout.widget.PercentLayoutHelper;

public final class LinearLayoutParamsExt extends LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
   public PercentLayoutHelper.PercentLayoutInfo extras;

   @Override
   public final PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
      if (this.extras == null) {
         this.extras = new PercentLayoutHelper.PercentLayoutInfo();
      }

      PercentLayoutHelper.PercentLayoutInfo info = this.extras;
      Intrinsics.checkNotNull(info);
      return info;
   }

   @Override
   public final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
      Intrinsics.checkNotNullParameter("a", a);
      // A missing width or height attribute gives 0 here, not an exception.
      this.width = a.getLayoutDimension(widthAttr, 0);
      this.height = a.getLayoutDimension(heightAttr, 0);
   }

   public LinearLayoutParamsExt(int width, int height) {
      super(width, height);
   }

   public LinearLayoutParamsExt(Context c, AttributeSet attrs) {
      super(c, attrs);
   }
}
