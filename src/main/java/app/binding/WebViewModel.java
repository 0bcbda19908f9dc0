package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.screens.LoadingState;
import androidx.databinding.ViewDataBinding;
import my.gov.moh.R;

/** The web page layout's binding: its WebView, and a progress bar shown while the state says loading. */
public final class WebViewModel extends ViewDataBinding {
    public final WebView webView;
    public final ProgressBar loading;
    public LoadingState state;

    public WebViewModel(View root) {
        super(root);
        this.webView = root.findViewById(R.id.web_view);
        this.loading = root.findViewById(R.id.web_loading);
    }

    public void setState(LoadingState state) {
        this.state = state;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        loading.setVisibility(state != null && state.loading ? View.VISIBLE : View.GONE);
    }
}
