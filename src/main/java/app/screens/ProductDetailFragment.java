/*
 * Shows a verified product's details from a QrVerifier view model, which must be assigned before
 * onCreateView. The view's text widgets are stored in fields and the verifier's lookup is started.
 * Observers are attached to markImage, extraProduct, pending and extra, and the current values of
 * detailHtml, extraProduct, pending and extra are applied at once. HTML text is parsed with a
 * ResFontTagHandler as the tag handler. With no view model, the layout is returned as inflated.
 */
package app.screens;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.activation2.QrVerifier;
import androidx.fragment.app.Fragment;
import app.kotlin.internal.Intrinsics;
import app.text.StringUtils;

public final class ProductDetailFragment extends Fragment {
    /**
     * Must be set before the view is created; when it is null the views keep their layout
     * defaults.
     */
    public QrVerifier viewModel;

    /**
     * Passed as the tag handler, the third argument of each Html.fromHtml call here, so it handles
     * tags that Html does not handle itself.
     */
    public final ResFontTagHandler imageGetter = new ResFontTagHandler(this);
    /**
     * Hidden in onCreateView when a view model is present.
     */
    public Button infoButton;
    public AppCompatTextView labelTextView;
    public AppCompatTextView manufactorTextView;
    /**
     * Shown or hidden together with manufactorTextView.
     */
    public Button manufactorTitleView;
    /**
     * Bound to the title2 view; shows the product-id label.
     */
    public Button product;

    /**
     * Holds the extra HTML text.
     */
    public AppCompatTextView textView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        AppCompatTextView findViewById = (AppCompatTextView) view.findViewById(R.id.detail);
        Intrinsics.checkNotNullParameter("<set-?>", findViewById);
        this.textView = findViewById;
        AppCompatTextView findViewById2 = (AppCompatTextView) view.findViewById(R.id.label);
        Intrinsics.checkNotNullParameter("<set-?>", findViewById2);
        this.labelTextView = findViewById2;
        AppCompatTextView findViewById3 = (AppCompatTextView) view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullParameter("<set-?>", findViewById3);
        this.manufactorTextView = findViewById3;
        Button findViewById4 = (Button) view.findViewById(R.id.title);
        Intrinsics.checkNotNullParameter("<set-?>", findViewById4);
        this.manufactorTitleView = findViewById4;
        TextView findViewById5 = (TextView) view.findViewById(R.id.title2);
        Button findViewById6 = (Button) view.findViewById(R.id.info);
        Intrinsics.checkNotNullParameter("<set-?>", findViewById6);
        this.infoButton = findViewById6;
        Button findViewById7 = (Button) view.findViewById(R.id.title2);
        Intrinsics.checkNotNullParameter("<set-?>", findViewById7);
        this.product = findViewById7;
        QrVerifier qrVerifier = this.viewModel;
        if (qrVerifier != null) {
            // The lookup starts before the observers below are attached and before the current
            // values are read.
            qrVerifier.startLookup();
        }
        final QrVerifier qrVerifier2 = this.viewModel;
        if (qrVerifier2 != null) {
            View infoButton = this.infoButton;
            if (infoButton == null) {
                Intrinsics.throwUninitialized("infoButton");
                throw null;
            }
            // Gone, so the info button takes no space.
            infoButton.setVisibility(View.GONE);
            String previousImage = (String) qrVerifier2.markImage.value;
            // Each observer receives this fragment, the verifier and a distinct code from 0 to 3,
            // so the views can follow later changes to that value.
            qrVerifier2.markImage.observe(new ContentUpdater(this, qrVerifier2, 0));
            TextView labelTextView = this.labelTextView;
            if (labelTextView == null) {
                Intrinsics.throwUninitialized("labelTextView");
                throw null;
            }
            String detailHtml = (String) qrVerifier2.detailHtml.value;
            // The trimmed HTML is wrapped in center tags, and a null value gives an empty center
            // block; e.g. "  Lot 5 " becomes "<center>Lot 5</center>".
            labelTextView.setText(Html.fromHtml("<center>" + (detailHtml != null ? StringUtils.trim(detailHtml).toString() : "") + "</center>", null, this.imageGetter));
            View labelView = this.labelTextView;
            if (labelView == null) {
                Intrinsics.throwUninitialized("labelTextView");
                throw null;
            }
            // Centers the text view itself as well.
            labelView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            qrVerifier2.extraProduct.observe(new ContentUpdater(this, qrVerifier2, 1));
            String str = (String) qrVerifier2.extraProduct.value;
            String manufactor;
            if (str != null) {
                manufactor = StringUtils.trim(str).toString();
            } else {
                manufactor = null;
            }
            // Null or blank manufacturer text hides both the title button and the text. Any other
            // trimmed text shows both and is rendered as HTML.
            if (manufactor != null && manufactor.length() != 0) {
                getManufactorTextView().setVisibility(View.VISIBLE);
                Button button = this.manufactorTitleView;
                if (button == null) {
                    Intrinsics.throwUninitialized("manufactorTitleView");
                    throw null;
                }
                button.setVisibility(View.VISIBLE);
                getManufactorTextView().setText(Html.fromHtml(manufactor, null, this.imageGetter));
            } else {
                Button manufactorTitleView2 = this.manufactorTitleView;
                if (manufactorTitleView2 == null) {
                    Intrinsics.throwUninitialized("manufactorTitleView");
                    throw null;
                }
                manufactorTitleView2.setVisibility(View.GONE);
                getManufactorTextView().setVisibility(View.GONE);
            }
            qrVerifier2.pending.observe(new ContentUpdater(qrVerifier2, this, 2));
            String productId = (String) qrVerifier2.pending.value;
            // Null leaves the product button text as laid out, and an empty id shows only the
            // product_id string. Otherwise the id goes on a second line: "A1" gives the label, a
            // newline, then A1.
            if (productId != null) {
                if (productId.length() == 0) {
                    TextView productView = this.product;
                    if (productView == null) {
                        Intrinsics.throwUninitialized("product");
                        throw null;
                    }
                    productView.setText(getString(R.string.product_id));
                } else {
                    TextView productView = this.product;
                    if (productView == null) {
                        Intrinsics.throwUninitialized("product");
                        throw null;
                    }
                    productView.setText(getString(R.string.product_id) + "\n" + productId);
                }
            }
            qrVerifier2.extra.observe(new ContentUpdater(qrVerifier2, this, 3));
            Object extraHtml = qrVerifier2.extra.value;
            // Only a non-null extra value is rendered; null leaves the detail view as laid out.
            if ((String) extraHtml != null) {
                TextView detailView = this.textView;
                if (detailView == null) {
                    Intrinsics.throwUninitialized("textView");
                    throw null;
                }
                detailView.setText(Html.fromHtml((String) extraHtml, null, this.imageGetter));
                View detailView2 = this.textView;
                if (detailView2 == null) {
                    Intrinsics.throwUninitialized("textView");
                    throw null;
                }
                detailView2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
        return view;
    }

    /**
     * Throws if called before onCreateView binds the view.
     */
    public final AppCompatTextView getManufactorTextView() {
        AppCompatTextView appCompatTextView = this.manufactorTextView;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitialized("manufactorTextView");
        throw null;
    }
}
