package ipay.webview;

import kh.com.ipay88.sdk.IPay88Activity;

public class LoadUrlTask implements Runnable {
    public final IPay88Activity activity;
    public final String url;

    // 构造函数，接受 url 参数
    public LoadUrlTask(IPay88Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // 直接在 run 方法中加载 url
        this.activity.c.loadUrl(url);
    }
}
