/*
 * Receives a WeChat payment request as JSON from page JavaScript and sends it to the installed
 * WeChat app, else to a stored deeplink, else to the Play Store listing.
 */
package ipay.wechat;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;

import kh.com.ipay88.sdk.IPay88Activity;
import kh.com.ipay88.sdk.utils.IPay88Factory;
import kh.com.ipay88.sdk.utils.IPay88Gson;

public class WeChatPayBridge {
    public WeChatPayHandler handler;

    public WeChatPayBridge(WeChatPayHandler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        PayReq payReq = null;
        try {
            payReq = IPay88Gson.getInstancePartner(false).fromJson(message, PayReq.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (payReq != null) {
            // The handler must be an IPay88Activity.WeChatHandler; any other WeChatPayHandler
            // makes this cast throw.
            IPay88Activity activity = ((IPay88Activity.WeChatHandler) handler).activity;
            if (IPay88Factory.WeChatPay.isInstalled()) {
                IPay88Factory.WeChatPay.sendPayReq(payReq);
            } else if (IPay88Activity.hasDeeplinks(activity)) {
                IPay88Activity.loadDeeplink(activity, 5683L);
            } else {
                IPay88Activity.openPlayStore(activity, "com.tencent.mm");
            }
        } else {
            // Reached when parsing threw or returned null; the exception is only printed, so the
            // user sees just this toast.
            Toast.makeText(((IPay88Activity.WeChatHandler) handler).activity.getApplicationContext(), "Cannot Open WeChat App.", Toast.LENGTH_LONG).show();
        }
    }
}
