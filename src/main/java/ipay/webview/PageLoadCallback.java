/*
 * Downloads a page with OkHttp and shows its HTML in the activity's WebView, reporting network
 * errors through IPay88Activity.fail.
 */
package ipay.webview;

import java.io.IOException;

import kh.com.ipay88.sdk.IPay88Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PageLoadCallback implements Callback {
    public final IPay88Activity activity;
    public final String url;

    public PageLoadCallback(IPay88Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        IPay88Activity.fail(activity, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String htmlContent = response.body().string();
        // OkHttp runs onResponse off the UI thread, so the WebView work is posted; url is the base
        // URL so relative links resolve, and deeplinks are fetched only after loading.
        activity.webView.post(() -> {
            activity.webView.clearCache(true);
            activity.webView.loadDataWithBaseURL(url, htmlContent, "text/html", "utf-8", null);
            IPay88Activity.fetchDeeplinks(activity);
        });
    }

}
