/*
 * Hosts a WebView built in code with JavaScript on, loads the URL from the "key_uri" argument and
 * sends each page title to the navi bar. onLeftClicked steps back through the WebView history
 * first; returning false hands the click back to the host. The WebView is destroyed and dropped
 * when the view is torn down.
 */
package com.zalvonix.honey.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvonix.honey.actlink.NaviLeftListener;

/**
 * Shows the page of the "key_uri" argument; the page title goes to the navi bar, and back steps
 * back through the pages before closing.
 */
public class WebFragment extends TitleFragment implements NaviLeftListener {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this WebView rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Guards against a title arriving while no activity is set.
                if (act != null) {
                    act.setNaviTitle(title);
                }
            }
        });
        rootView = webView;

        String url = getArguments() != null ? getArguments().getString("key_uri") : null;
        // With no "key_uri" argument the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return rootView;
    }

    @Override
    public boolean onLeftClicked() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // true tells the host the back click was used for page history.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Destroyed after super; the null makes a later onLeftClicked return false.
            webView.destroy();
            webView = null;
        }
    }
}
