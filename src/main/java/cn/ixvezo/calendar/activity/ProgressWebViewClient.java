/*
 * Shows a progress bar in place of a WebView until a page finishes loading, then swaps them: the
 * constructor hides the view and shows the bar at once, and onPageFinished reverses that on the
 * view passed in at construction.
 */
package cn.ixvezo.calendar.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class ProgressWebViewClient extends WebViewClient {
    private ProgressBar progressBar;
    private WebView webView;

    public ProgressWebViewClient(ProgressBar progressBar, WebView webView){
        this.progressBar = progressBar;
        this.webView = webView;
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loading the URL here and returning true keeps followed links inside this same
            // WebView instead of leaving them to the system.
            webView.loadUrl(url);
            return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webView, handler, error);
    }
}
