/*
 * WebView client that, once a page finishes loading, sets the bound model's state to not loading
 * and makes the web view's background transparent.
 */
package app.screens;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding.WebViewModel;

public final class WebPageFinishedClient extends WebViewClient {
    public final WebViewModel viewModel;

    public WebPageFinishedClient(WebViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.viewModel.setState(new LoadingState(false));
        // The web view argument may be null, in which case only the state changes.
        if (webView != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
