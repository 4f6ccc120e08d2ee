/*
 * Runs one checkout screen: onCreate reads the request and the partner's callback from the Intent,
 * posts the request as JSON to the gateway's payment endpoint, and on a reply with an EID fetches
 * the payment page through PageLoadCallback. The page talks back through the JavaScript interfaces
 * registered as IPay88 and WeChatPay. Every outcome ends in onResponse or fail, which call the
 * partner back, set the result code, finish the activity and then call IPay88SDK.finish().
 */
package kh.com.ipay88.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;
import java.util.List;

import ipay.webview.DeeplinkFetchCallback;
import ipay.webview.JsPaymentBridge;
import ipay.webview.LoadUrlTask;
import ipay.webview.PageLoadCallback;
import ipay.wechat.WeChatPayBridge;
import ipay.wechat.WeChatPayHandler;
import kh.com.ipay88.sdk.models.IPay88Deeplink;
import kh.com.ipay88.sdk.models.IPay88PayResponse;
import kh.com.ipay88.sdk.models.IPay88PaymentInfo;
import kh.com.ipay88.sdk.utils.IPay88Callback;
import kh.com.ipay88.sdk.utils.IPay88Factory;
import kh.com.ipay88.sdk.utils.IPay88Gson;
import kh.com.ipay88.sdk.utils.IPay88SDK;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IPay88Activity extends Activity implements IPay88Callback {

    /**
     * Taken from the Intent in onCreate, so fail and onResponse need onCreate to have run.
     */
    public IPay88Callback callback;
    public WebView webView;
    /**
     * Stays null until filled from outside this class; hasDeeplinks tests exactly that.
     */
    public List<IPay88Deeplink> deeplinks;
    /**
     * Counts fetchDeeplinks calls and is never reset here.
     */
    public int attempts;

    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read with getSerializableExtra, so the partner's callback must be
        // Serializable to get here; the request stays an Object that only Gson reads.
        Object request = getIntent().getSerializableExtra("kh.com.ipay88.sdk.request.data");
        callback = (IPay88Callback) getIntent().getSerializableExtra("kh.com.ipay88.sdk.request.callback");

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsPaymentBridge(this), "IPay88");
        webView.addJavascriptInterface(new WeChatPayBridge(new WeChatHandler(this)), "WeChatPay");
        setContentView(webView);
        IPay88Factory.WeChatPay.init(this);

        RequestBody body = RequestBody.create(IPay88Gson.getInstance(false).toJson(request),
                MediaType.get("application/json; charset=utf-8"));
        client.newCall(new Request.Builder().url(IPay88SDK.BaseUrl + "payment").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(IPay88Activity.this, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                IPay88PaymentInfo info = null;
                // Reading and parsing share the try, so an I/O error or a non-JSON reply such as
                // an HTML page leaves info null and gives the generic failure.
                try {
                    info = IPay88Gson.getInstance(false).fromJson(response.body().string(), IPay88PaymentInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (info == null) {
                    fail(IPay88Activity.this, "Error Payment Response.");
                } else if (info.getEId() != null && !info.getEId().isEmpty()) {
                    // For EID E1 the page comes from <BaseUrl>payment?EID=E1, and PageLoadCallback
                    // gets the same URL.
                    String url = IPay88SDK.BaseUrl + "payment?EID=" + info.getEId();
                    client.newCall(new Request.Builder().url(url).build()).enqueue(new PageLoadCallback(IPay88Activity.this, url));
                } else {
                    // ErrDesc reaches the partner unchanged, even when it is null.
                    fail(IPay88Activity.this, info.getErrDesc());
                }
            }
        });
    }

    // From the JsPaymentBridge
    @Override
    public void onResponse(IPay88PayResponse response) {
        // The result code is set before finish() so it is the one delivered; 8800002 marks
        // success.
        callback.onResponse(response);
        setResult(8800002);
        finish();
        IPay88SDK.finish();
    }

    @Override
    public void onFailure(String message) {
        fail(this, message);
    }

    /**
     * Same order as onResponse, but with result 8800003.
     */
    public static void fail(IPay88Activity activity, String message) {
        activity.callback.onFailure(message);
        activity.setResult(8800003);
        activity.finish();
        IPay88SDK.finish();
    }

    public static void fetchDeeplinks(IPay88Activity activity) {
        activity.attempts++;
        activity.client.newCall(new Request.Builder().url(IPay88SDK.BaseUrl + "deeplinks").build())
                .enqueue(new DeeplinkFetchCallback(activity));
    }

    public static boolean hasDeeplinks(IPay88Activity activity) {
        return activity.deeplinks != null;
    }

    /**
     * deeplinks must be set first (see hasDeeplinks), or the loop throws NullPointerException. The
     * first entry with the id is loaded on the UI thread; an unknown id does nothing.
     */
    public static void loadDeeplink(IPay88Activity activity, long id) {
        for (IPay88Deeplink deeplink : activity.deeplinks) {
            if (deeplink.getId() == id) {
                activity.runOnUiThread(new LoadUrlTask(activity, deeplink.getUrl()));
                return;
            }
        }
    }

    public static void openPlayStore(IPay88Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static class WeChatHandler implements WeChatPayHandler {
        public final IPay88Activity activity;

        WeChatHandler(IPay88Activity activity) {
            this.activity = activity;
        }
    }
}
