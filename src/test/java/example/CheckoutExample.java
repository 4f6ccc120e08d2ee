/*
 * Runs one checkout end to end against the server named by -Dgateway, with refNo and amount also
 * taken from system properties. It plays the partner app and, because Robolectric's WebView runs
 * no script, the page as well. It prints the callback and the result code instead of asserting.
 */
package example;

import static kh.com.ipay88.sdk.IPay88ActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.util.regex.*;
import kh.com.ipay88.sdk.IPay88Activity;
import kh.com.ipay88.sdk.models.IPay88PayRequest;
import kh.com.ipay88.sdk.utils.IPay88SDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** A checkout against -Dgateway, doing the partner app's part and the WebView's. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutExample {

    @Test
    public void checkout() throws Exception {
        IPay88SDK.BaseUrl = System.getProperty("gateway");
        IPay88PayRequest request = new IPay88PayRequest();
        request.setRefNo(System.getProperty("refNo"));
        request.setAmount(System.getProperty("amount"));
        request.setCurrency("USD");
        Activity partner = Robolectric.setupActivity(Activity.class);
        IPay88SDK.getInstance().checkout(partner, request, new Partner());
        IPay88Activity activity = Robolectric.buildActivity(IPay88Activity.class,
                shadowOf(partner).getNextStartedActivityForResult().intent).setup().get();
        var webView = shadowOf(activity.webView);
        // Either outcome ends the wait: a failure finishes the activity, and success loads a page.
        waitFor(() -> activity.isFinishing() || webView.getLastLoadDataWithBaseURL() != null);
        if (!activity.isFinishing()) {
            System.out.println("page: " + webView.getLastLoadDataWithBaseURL().baseUrl);
            // Each Name.postMessage('text') in the page is replayed on the bridge registered as
            // Name. The lazy group stops at the first "')", so
            // IPay88.postMessage('{"Status":"1"}') sends {"Status":"1"} to the IPay88 bridge.
            Matcher call = Pattern.compile("(\\w+)\\.postMessage\\('(.*?)'\\)").matcher(webView.getLastLoadDataWithBaseURL().data);
            while (call.find()) {
                Object bridge = webView.getJavascriptInterface(call.group(1));
                bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, call.group(2));
            }
        }
        System.out.println("callback: " + received + "\nresult: " + shadowOf(activity).getResultCode());
    }
}
