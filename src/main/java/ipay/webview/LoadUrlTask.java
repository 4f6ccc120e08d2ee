/*
 * Wraps a WebView loadUrl call in a Runnable so it can be posted to the thread that owns
 * activity.webView.
 */
package ipay.webview;

import kh.com.ipay88.sdk.IPay88Activity;

public class LoadUrlTask implements Runnable {
    public final IPay88Activity activity;
    public final String url;

    public LoadUrlTask(IPay88Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
