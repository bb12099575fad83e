// Stand-in for com.tencent.smtt.sdk.WebChromeClient (Tencent X5): progress and title callbacks,
// forwarded by this WebView stand-in from the inner android.webkit.WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
