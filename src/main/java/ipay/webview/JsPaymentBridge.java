/*
 * Exposes postMessage to the page's JavaScript and turns each posted JSON string into an
 * IPay88PayResponse for the callback, reporting a failure when parsing yields null.
 */
package ipay.webview;

import android.webkit.JavascriptInterface;

import kh.com.ipay88.sdk.models.IPay88PayResponse;
import kh.com.ipay88.sdk.utils.IPay88Callback;

public class JsPaymentBridge {

    public IPay88Callback callback;

    public JsPaymentBridge(IPay88Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        IPay88PayResponse response = IPay88PayResponse.fromJson(message);
        if (response != null) {
            callback.onResponse(response);
        } else {
            callback.onFailure("Error Payment Response.");
        }
    }
}
