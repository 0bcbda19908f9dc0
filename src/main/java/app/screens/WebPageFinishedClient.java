package app.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding.WebViewModel;

/**
 * Clears the loading flag of the given model on every finished page.
 */
public final class WebPageFinishedClient extends WebViewClient {
    public final WebViewModel viewModel;

    public WebPageFinishedClient(WebViewModel webViewModel) {
        super();
        this.viewModel = webViewModel;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.viewModel.setState(new LoadingState(false));
        if (webView != null) {
            // Colour 0 is fully transparent.
            webView.setBackgroundColor(0);
        }
    }
}
