/*
 * Tears down a WebView when run. It stops loading, releases the view through a helper on Android
 * 10 and later, loads empty content, then destroys it, and swallows any error.
 */
package app.webview

import android.os.Build
import android.webkit.WebView
import app.compat.ApiHelper

class WebViewDestroyer(private val webView: WebView) : Runnable {
    override fun run() {
        try {
            webView.stopLoading()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ApiHelper.releaseWebView(webView)
            }
            webView.loadData("", null, null)
            webView.destroy()
        } catch (ignored: Throwable) {
            // We don't care.
        }
    }
}
