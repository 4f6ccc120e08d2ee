/*
 * Handles the OkHttp reply to a deeplink list request for an IPay88Activity. A non-empty JSON
 * array body is stored in activity.deeplinks. A network error, or an empty or unparsable body,
 * calls fetchDeeplinks again while activity.attempts is at most 3; after that the activity is
 * ended with errorMessage.
 */
package ipay.webview;

import java.io.IOException;
import java.util.Arrays;

import kh.com.ipay88.sdk.IPay88Activity;
import kh.com.ipay88.sdk.models.IPay88Deeplink;
import kh.com.ipay88.sdk.utils.IPay88Gson;
import kh.com.ipay88.sdk.utils.IPay88SDK;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DeeplinkFetchCallback implements Callback {
    public final IPay88Activity activity;

    /**
     * Starts as a generic message, and each caught exception appends its text, so the final
     * failure report lists every error this instance saw.
     */
    public String errorMessage;

    public DeeplinkFetchCallback(IPay88Activity activity) {
        this.activity = activity;
        errorMessage = "Failed to initialize SDK.";
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (activity.attempts <= 3) {
            IPay88Activity.fetchDeeplinks(activity);
        } else {
            errorMessage += "\nError: \"" + e.getMessage() + "\"";
            IPay88Activity.fail(activity, errorMessage);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String res = response.body().string();
        boolean processed = false;

        if (!res.equals("")) {
            try {
                // A body of "null" makes Gson return null, which counts as unprocessed, while "[]"
                // gives a non-null empty array and is accepted as an empty list.
                IPay88Deeplink[] array = IPay88Gson.getInstance(false).fromJson(res, IPay88Deeplink[].class);
                if (array != null) {
                    processed = true;
                    activity.deeplinks = Arrays.asList(array);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage += "\nError: \"" + e.getMessage() + "\"";
            }
        }

        if (!processed) {
            if (activity.attempts <= 3) {
                IPay88Activity.fetchDeeplinks(activity);
            } else {
                activity.callback.onFailure(errorMessage);
                activity.setResult(8800003);
                activity.finish();
                IPay88SDK.finish();
            }
        }
    }
}
