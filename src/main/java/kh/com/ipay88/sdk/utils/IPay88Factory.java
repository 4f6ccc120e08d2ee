/*
 * Keeps one static WeChat API, built from the application context with no app ID, so sendPayReq
 * registers each request's appId before sending it. init must run before isInstalled or
 * sendPayReq.
 */
package kh.com.ipay88.sdk.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class IPay88Factory {

    public static final class WeChatPay {

        private static IWXAPI api;

        public static void init(Context context) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        }

        public static boolean isInstalled() {
            return api.isWXAppInstalled();
        }

        public static void sendPayReq(PayReq payReq) {
            api.registerApp(payReq.appId);
            api.sendReq(payReq);
        }
    }
}
