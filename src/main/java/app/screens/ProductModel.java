/*
 * Holds the fixed data an info screen shows for one product, with value-style equality. equals
 * compares all nine fields, the three ints by == and the rest through Intrinsics.areEqual.
 * hashCode chains the fields in a fixed order with factor 31, and toString lists them under short
 * labels.
 */
package app.screens;

import android.graphics.drawable.Drawable;

import app.util.CompilerHelpers;
import app.kotlin.internal.Intrinsics;
import app.subviews.SubviewsFactory;
import callbacks.ViewCallback;

public final class ProductModel {
    /**
     * HTML text shown in InfoFragment's mm text view.
     */
    public final String dimension;
    public final Drawable logo;
    public final int loading;
    public final String productId;
    public final String subtitle;
    /**
     * Called by InfoFragment with the inflater and the container to build extra views.
     */
    public final ViewCallback subViews;
    public final String title;
    public final int textColor;
    public final int titleColor;

    /**
     * title2, id and mm are checked for null; logo, title and subViews are stored without a check.
     */
    public ProductModel(Drawable logo, String title, String title2, String id, String mm, int textColor, SubviewsFactory subViews, int loading, int titleColor) {
        Intrinsics.checkNotNullParameter("title2", title2);
        Intrinsics.checkNotNullParameter("id", id);
        Intrinsics.checkNotNullParameter("mm", mm);
        this.logo = logo;
        this.title = title;
        this.subtitle = title2;
        this.productId = id;
        this.dimension = mm;
        this.textColor = textColor;
        this.subViews = subViews;
        this.loading = loading;
        this.titleColor = titleColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductModel)) {
            return false;
        }
        ProductModel productModel = (ProductModel) other;
        return Intrinsics.areEqual(this.logo, productModel.logo) && Intrinsics.areEqual(this.title, productModel.title) && Intrinsics.areEqual(this.subtitle, productModel.subtitle) && Intrinsics.areEqual(this.productId, productModel.productId) && Intrinsics.areEqual(this.dimension, productModel.dimension) && this.textColor == productModel.textColor && Intrinsics.areEqual(this.subViews, productModel.subViews) && this.loading == productModel.loading && this.titleColor == productModel.titleColor;
    }

    @Override
    public final int hashCode() {
        // Folds logo, title, subtitle, productId and dimension through combineHash, then adds
        // textColor, subViews, loading and titleColor with factor 31 each. logo and subViews are
        // called directly, so hashing needs both to be non-null.
        return ((((this.subViews.hashCode() + ((CompilerHelpers.combineHash(this.dimension, CompilerHelpers.combineHash(this.productId, CompilerHelpers.combineHash(this.subtitle, CompilerHelpers.combineHash(this.title, this.logo.hashCode() * 31, 31), 31), 31), 31) + this.textColor) * 31)) * 31) + this.loading) * 31) + this.titleColor;
    }

    @Override
    public final String toString() {
        // The labels use the constructor parameter names title2, id, mm and subsviews, not the
        // field names.
        return "Model(logo=" + this.logo + ", title=" + this.title + ", title2=" + this.subtitle + ", id=" + this.productId + ", mm=" + this.dimension + ", textColor=" + this.textColor + ", subsviews=" + this.subViews + ", loading=" + this.loading + ", titleColor=" + this.titleColor + ")";
    }
}
