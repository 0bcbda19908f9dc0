package app.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.screens.ProductModel;
import androidx.databinding.ViewDataBinding;
import my.gov.moh.R;

/** The product info layout's binding: logo, title, subtitle and product id shown from the model, with its colours. */
public final class InfoBinding extends ViewDataBinding {
    public final View root;
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView productId;
    public final ProgressBar loading;
    public ProductModel model;

    public InfoBinding(View root) {
        super(root);
        this.root = root;
        this.logo = root.findViewById(R.id.info_logo);
        this.title = root.findViewById(R.id.info_title);
        this.subtitle = root.findViewById(R.id.info_subtitle);
        this.productId = root.findViewById(R.id.info_product_id);
        this.loading = root.findViewById(R.id.info_loading);
    }

    public void setModel(ProductModel model) {
        this.model = model;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (model == null) {
            return;
        }
        logo.setImageDrawable(model.logo);
        title.setText(model.title);
        title.setTextColor(model.titleColor);
        subtitle.setText(model.subtitle);
        subtitle.setTextColor(model.textColor);
        productId.setText(model.productId);
        productId.setTextColor(model.textColor);
        loading.setVisibility(model.loading != 0 ? View.VISIBLE : View.GONE);
    }
}
