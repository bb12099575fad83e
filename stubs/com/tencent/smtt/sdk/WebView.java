// Stand-in for com.tencent.smtt.sdk.WebView (Tencent X5): a FrameLayout, as the real one is,
// holding one system android.webkit.WebView that does the work. Navigation goes to the inner
// view; its scroll and client callbacks come back with this outer view as the WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final InnerWebView inner;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inner = new InnerWebView(context);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        inner.loadUrl(url);
    }

    public boolean canGoBack() {
        return inner.canGoBack();
    }

    public void goBack() {
        inner.goBack();
    }

    public boolean canGoForward() {
        return inner.canGoForward();
    }

    public void goForward() {
        inner.goForward();
    }

    public void destroy() {
        inner.destroy();
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(inner.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            inner.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        // Only these four page callbacks reach the client in this stub, while the X5 WebView also
        // calls its WebViewClient for other events, such as SSL errors and resource interception.
        inner.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                // X5's four-argument callback reports main-frame failures only.
                if (request.isForMainFrame()) {
                    client.onReceivedError(WebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            inner.setWebChromeClient(null);
            return;
        }
        // Only progress and title reach the client in this stub, while the X5 WebChromeClient also
        // receives the other chrome callbacks, such as JavaScript dialogs and file choosers, which
        // are dropped here.
        inner.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    private class InnerWebView extends android.webkit.WebView {

        InnerWebView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
