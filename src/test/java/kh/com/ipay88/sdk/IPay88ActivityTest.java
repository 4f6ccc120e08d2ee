/*
 * Drives IPay88Activity under Robolectric with a MockWebServer as the gateway. checkout() queues
 * the server's answers in the order the requests will come, starts the SDK checkout from a partner
 * activity, and builds the activity that checkout started, whose onCreate sends the first request.
 * Replies arrive on OkHttp threads, so waitFor polls while running the main looper. Results are
 * read from the static received list that Partner fills.
 */
package kh.com.ipay88.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import ipay.webview.JsPaymentBridge;
import ipay.wechat.WeChatPayBridge;
import java.io.Serializable;
import java.util.*;
import java.util.function.BooleanSupplier;
import kh.com.ipay88.sdk.models.*;
import kh.com.ipay88.sdk.utils.*;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IPay88ActivityTest {

    /**
     * Shared with CheckoutExample through its static import and cleared in setUp, because Partner
     * objects hold no state of their own.
     */
    public static final List<String> received = new ArrayList<>();

    /**
     * Serializable because the activity reads the callback with getSerializableExtra; checkout
     * with an IPay88Activity, which is not Serializable, is asserted to throw ClassCastException.
     */
    public static class Partner implements IPay88Callback, Serializable {
        public void onResponse(IPay88PayResponse response) {
            received.add(IPay88Gson.getInstance(false).toJson(response));
        }

        public void onFailure(String message) {
            received.add(message);
        }
    }

    static final String EID = "{\"EID\":\"E1\"}", PAGE = "<html>", DEEPLINKS = "[{\"Id\":5683,\"Url\":\"weixin://pay\"}]", PAY_REQ = "{\"appId\":\"wx1\"}";

    @Rule
    public final MockWebServer gateway = new MockWebServer();
    final IPay88PayRequest request = new IPay88PayRequest();
    final Activity partner = Robolectric.setupActivity(Activity.class);

    @Before
    public void setUp() {
        received.clear();
        // Clears a checkout left in progress by an earlier test, or start() would start nothing.
        IPay88SDK.finish();
        // Ends in a slash because the activity appends paths such as payment directly.
        IPay88SDK.BaseUrl = gateway.url("/").toString();
        request.setRefNo("R1");
    }

    IPay88Activity checkout(String... answers) {
        for (String answer : answers) {
            gateway.enqueue(new MockResponse().setBody(answer));
        }
        start();
        return Robolectric.buildActivity(IPay88Activity.class, shadowOf(partner).getNextStartedActivityForResult().intent).setup().get();
    }

    void start() {
        IPay88SDK.getInstance().checkout(partner, request, new Partner());
    }

    IPay88Activity shownPage() throws Exception {
        // The answers go in request order: the POST gets the EID, the page GET gets the HTML, and
        // the deeplink fetch gets the list.
        IPay88Activity activity = checkout(EID, PAGE, DEEPLINKS);
        waitFor(() -> activity.deeplinks != null);
        return activity;
    }

    public static void waitFor(BooleanSupplier done) throws Exception {
        // Runs at most 500 rounds of 10 ms, about five seconds, each running the main-looper work
        // posted by callbacks; the final assert fails the test if the condition never held.
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static String failed(IPay88Activity activity) throws Exception {
        waitFor(() -> !received.isEmpty());
        assertEquals(8800003, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing() && !IPay88SDK.checkoutInProgress);
        // Removing the message makes the next failed() call wait for a new one.
        return received.remove(0);
    }

    @Test
    public void checkoutStartsThePaymentScreenOnceUntilFinished() {
        assertThrows(ClassCastException.class, () -> IPay88SDK.getInstance().checkout(partner, request, new IPay88Activity()));
        // The second start() during the first checkout starts nothing, so only one activity with
        // request code 8800001 is found; after IPay88SDK.finish() a new one starts.
        start();
        start();
        var started = shadowOf(partner).getNextStartedActivityForResult();
        assertEquals(8800001, started.requestCode);
        assertEquals(request, started.intent.getSerializableExtra("kh.com.ipay88.sdk.request.data"));
        assertNull(shadowOf(partner).getNextStartedActivityForResult());
        IPay88SDK.finish();
        start();
        assertNotNull(shadowOf(partner).getNextStartedActivityForResult());
    }

    @Test
    public void paymentPageIsShownThenTheResultReachesThePartner() throws Exception {
        IPay88Activity activity = shownPage();
        // The body holds only RefNo because the other fields were never set.
        assertEquals("{\"RefNo\":\"R1\"}", gateway.takeRequest().getBody().readUtf8());
        assertEquals("/payment?EID=E1", gateway.takeRequest().getPath());
        assertEquals("/deeplinks", gateway.takeRequest().getPath());
        var page = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        assertEquals(IPay88SDK.BaseUrl + "payment?EID=E1" + PAGE, page.baseUrl + page.data);
        assertEquals("weixin://pay", activity.deeplinks.get(0).getUrl());

        ((JsPaymentBridge) shadowOf(activity.webView).getJavascriptInterface("IPay88")).postMessage("{\"TransId\":\"T1\"}");
        assertEquals("[{\"TransId\":\"T1\"}]", received.toString());
        assertEquals(8800002, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing() && !IPay88SDK.checkoutInProgress);
    }

    @Test
    public void failuresFailTheCheckout() throws Exception {
        assertEquals("No amount", failed(checkout("{\"ErrDesc\":\"No amount\"}")));
        assertEquals("Error Payment Response.", failed(checkout(PAGE)));
        IPay88Activity activity = shownPage();
        ((JsPaymentBridge) shadowOf(activity.webView).getJavascriptInterface("IPay88")).postMessage("not json");
        assertEquals("Error Payment Response.", failed(activity));
    }

    @Test
    public void deeplinkFetchFailsAfterFourTries() throws Exception {
        ((QueueDispatcher) gateway.getDispatcher()).setFailFast(new MockResponse().setBody("{}"));
        // Once the queue is empty, every request is answered with {}. Six requests are expected:
        // the POST, the page GET and four deeplink fetches.
        IPay88Activity activity = checkout(EID, PAGE);
        assertTrue(failed(activity).startsWith("Failed to initialize SDK.\nError: "));
        assertEquals(6, gateway.getRequestCount());
    }

    @Test
    public void weChatPayWithoutWeChatOpensThePlayStoreThenTheDeeplink() throws Exception {
        // Only the EID is queued, so the page GET waits at the server and no deeplinks exist yet.
        // WeChat is not installed under Robolectric, so the first message opens the Play Store.
        IPay88Activity activity = checkout(EID);
        WeChatPayBridge bridge = (WeChatPayBridge) shadowOf(activity.webView).getJavascriptInterface("WeChatPay");
        bridge.postMessage(PAY_REQ);
        assertEquals("market://details?id=com.tencent.mm", shadowOf(activity).getNextStartedActivity().getDataString());

        // These answer the waiting page GET and then the deeplink fetch.
        gateway.enqueue(new MockResponse().setBody(PAGE));
        gateway.enqueue(new MockResponse().setBody(DEEPLINKS));
        waitFor(() -> activity.deeplinks != null);
        bridge.postMessage(PAY_REQ);
        // Runs the URL load posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("weixin://pay", shadowOf(activity.webView).getLastLoadedUrl());

        bridge.postMessage("not a PayReq");
        assertEquals("Cannot Open WeChat App.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gsonWritesExposedFieldsForTheSdkAndAllFieldsForPartners() {
        PayReq payReq = new PayReq();
        payReq.appId = "wx1";
        // true pretty-prints; the SDK instance writes nothing of PayReq, while the partner
        // instance writes its appId.
        assertEquals("{\n  \"RefNo\": \"R1\"\n}", IPay88Gson.getInstance(true).toJson(request));
        assertEquals("{}", IPay88Gson.getInstance(false).toJson(payReq));
        assertTrue(IPay88Gson.getInstancePartner(true).toJson(payReq).contains("\n  \"appId\": \"wx1\""));
    }
}
