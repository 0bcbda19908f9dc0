/*
 * Shows one product's info page from a ProductModel, which must be set on the model field before
 * the view is created. onCreateView inflates the layout and binds the model. It then asks the
 * model's subViews callback for extra views to place in the buttons container, and renders the
 * dimension text as HTML. Without a model the fragment pops the back stack and returns an empty
 * view.
 */
package app.screens;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.layouts.InfoBinding;
import app.kotlin.internal.Intrinsics;

public final class InfoFragment extends Fragment {
    public InfoBinding binding;
    /**
     * Set in onCreateView and read through getLayout().
     */
    public LinearLayout layout;
    public ProductModel model;

    /**
     * Throws if called before onCreateView has stored the container.
     */
    public final LinearLayout getLayout() {
        LinearLayout linearLayout = this.layout;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitialized("layout");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View inflated = inflater.inflate(R.layout.fragment_info, container, false);
        InfoBinding infoBinding = (InfoBinding) DataBindingUtil.sMapper.getDataBinder(inflated, R.layout.fragment_info);
        this.binding = infoBinding;
        ProductModel model = this.model;
        if (model != null) {
            infoBinding.setModel(model);
            // The root view. The buttons container and the mm text view are looked up inside it,
            // and dimension goes into the mm text view parsed as HTML, so tags in it take effect.
            View view = infoBinding.root;
            Intrinsics.checkNotNullExpressionValue("getRoot(...)", view);
            LinearLayout buttons = (LinearLayout) view.findViewById(R.id.buttons);
            Intrinsics.checkNotNullParameter("<set-?>", buttons);
            this.layout = buttons;
            LinearLayout layout = getLayout();
            // The callback gets the inflater and the container and returns an Iterable of views;
            // each view is added to the container in that order.
            Iterator it = ((Iterable) model.subViews.invoke(inflater, layout)).iterator();
            while (it.hasNext()) {
                getLayout().addView((View) it.next());
            }
            ((TextView) view.findViewById(R.id.mmTextView)).setText(Html.fromHtml(model.dimension));
            return view;
        }
        // Without a model there is nothing to show, so leave this screen.
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            FragmentManager hostFragment = hostActivity.getSupportFragmentManager();
            if (hostFragment != null) {
                hostFragment.popBackStack();
            }
        }
        // An empty placeholder keeps the return value non-null while the back stack pops.
        return new View(getActivity());
    }
}
