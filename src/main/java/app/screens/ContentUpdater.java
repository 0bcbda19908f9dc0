/*
 * Task that copies one value from a QrVerifier into the views of a ProductDetailFragment, where
 * kind picks the value and the views. The two constructors take the same three values in different
 * argument orders and set identical state. Each branch reads a view field of the host and throws
 * through Intrinsics.throwUninitialized if that field is still null.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.activation2.QrVerifier;
import app.observe.BaseTask;

public final class ContentUpdater extends BaseTask {
    /**
     * 1 fills the manufacturer views, 2 the product line, and values other than 0, 1 and 2 fill
     * the main text view.
     */
    public final int kind;
    public final ProductDetailFragment host;
    public final QrVerifier state;

    public ContentUpdater(QrVerifier state, ProductDetailFragment host, int kind) {
        this.kind = kind;
        this.state = state;
        this.host = host;
    }

    @Override
    public final void execute() {
        // A record that arrives after its page has closed has no views left to fill.
        if (!this.host.isAdded()) {
            return;
        }
        switch (this.kind) {
            case 0:
                String markImage = (String) this.state.markImage.value;
                return;
            case 1:
                ProductDetailFragment productDetailFragment = this.host;
                // Both the manufacturer text and its title are made visible before the text is
                // set, so the section appears even when the value is null and the text ends up
                // empty.
                productDetailFragment.getManufactorTextView().setVisibility(View.VISIBLE);
                View view = productDetailFragment.manufactorTitleView;
                if (view == null) {
                    Intrinsics.throwUninitialized("manufactorTitleView");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                TextView manufactorTextView = productDetailFragment.getManufactorTextView();
                String extraProduct = (String) this.state.extraProduct.value;
                // The HTML is trimmed first. The host's imageGetter field is passed in the
                // tag-handler position of Html.fromHtml, with no image getter. A null value
                // renders as empty text.
                manufactorTextView.setText(Html.fromHtml(extraProduct != null ? kotlin.text.StringsKt.trim(extraProduct).toString() : "", null, productDetailFragment.imageGetter));
                return;
            case 2:
                String str = (String) this.state.pending.value;
                // A null value leaves the text untouched, and an empty one shows only the string
                // resource. Any other value shows that string, a newline and the value: pending
                // "A12" gives the resource text, then A12 on a second line.
                if (str != null) {
                    int length = str.length();
                    ProductDetailFragment productDetailFragment2 = this.host;
                    if (length == 0) {
                        TextView textView = productDetailFragment2.product;
                        if (textView == null) {
                            Intrinsics.throwUninitialized("product");
                            throw null;
                        }
                        textView.setText(productDetailFragment2.getString(2131952156));
                    } else {
                        TextView textView2 = productDetailFragment2.product;
                        if (textView2 == null) {
                            Intrinsics.throwUninitialized("product");
                            throw null;
                        }
                        textView2.setText(productDetailFragment2.getString(2131952156) + "\n" + str);
                    }
                }
                return;
            default:
                String str2 = (String) this.state.extra.value;
                if (str2 != null) {
                    ProductDetailFragment productDetailFragment4 = this.host;
                    TextView textView3 = productDetailFragment4.textView;
                    if (textView3 == null) {
                        Intrinsics.throwUninitialized("textView");
                        throw null;
                    }
                    // The same host field again serves as the tag handler, and the text is
                    // centered after it is set.
                    textView3.setText(Html.fromHtml(str2, null, productDetailFragment4.imageGetter));
                    View view2 = productDetailFragment4.textView;
                    if (view2 == null) {
                        Intrinsics.throwUninitialized("textView");
                        throw null;
                    }
                    view2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                return;
        }
    }

    public ContentUpdater(ProductDetailFragment host, QrVerifier state, int kind) {
        this.kind = kind;
        this.host = host;
        this.state = state;
    }
}
