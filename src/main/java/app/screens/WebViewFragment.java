/*
 * Screen that shows a web page in the data-bound WebView of its layout, with the model marked as
 * loading until WebPageFinishedClient clears it. The page is requested through JNIProccessorImpl
 * only when the arguments hold a url and ScanFragment has a session.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import app.activation.ScanFragment;
import app.net.ScanController;

import niska.sdk.internal.JNIProccessorImpl;

import app.binding.WebViewModel;

import androidx.fragment.app.Fragment;

public final class WebViewFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(2131558572, viewGroup, false);
        // The binding is looked up from the shared data-binding mapper for this layout and cast to
        // WebViewModel, whose webView and root are used below.
        WebViewModel element = (WebViewModel) DataBindingUtil.sMapper.getDataBinder(inflate, 2131558572);
        element.setState(new LoadingState(true));
        WebView webView = element.webView;
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageFinishedClient(element));
        BaseBundle bundle2 = getArguments();
        // With no arguments, no url or no session, no page is requested.
        if (bundle2 != null) {
            String url = bundle2.getString("url", null);
            if (url != null) {
                ScanController scanController = ScanFragment.session;
                if (scanController != null) {
                    int status = JNIProccessorImpl.initState;
                    // The native side loads the page with the session serial.
                    JNIProccessorImpl._34(webView, url, scanController.serial);
                }
            }
        }
        View view = element.mRoot;
        Intrinsics.checkNotNullExpressionValue("getRoot(...)", view);
        return view;
    }
}
