package ui;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import layout.BaseLayoutParams;

import percent.PercentInfo;
import percent.PercentParams;

/**
 * Layout params that lazily carry PercentInfo, starting with ratio -1.
 */
public final class ViewLayoutParams extends BaseLayoutParams implements PercentParams {
   public boolean hasExtras;
   public PercentInfo extras;

   @Override
   public final PercentInfo getPercentInfo() {
      if (this.extras == null) {
         this.extras = new PercentInfo();
         // Only a newly created PercentInfo gets ratio -1; an existing one is returned as is.
         this.extras.ratio = -1.0F;
      }

      PercentInfo info = this.extras;
      Intrinsics.c(info);
      return info;
   }

   @Override
   public final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
      Intrinsics.f("a", a);
      // A missing width or height attribute reads as 0.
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
