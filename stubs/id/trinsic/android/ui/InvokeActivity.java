// Stand-in for the trust-check provider's activity (a third party's UI, not served by a registry): it
// shows the provider's page at the launch URL and, once the page leaves for the app, answers through
// the PendingIntent it was handed.
package id.trinsic.android.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.DelayedTask;

public class InvokeActivity extends Activity {
    public static int f;
    /** The pending finish after an answer, and the handler it is posted on. */
    public DelayedTask c;
    public final Handler b = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent callback = getIntent().getParcelableExtra("TRINSIC_INVOCATION_CALLBACK_PENDING_INTENT");
        WebView page = new WebView(this);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return false;
                }
                try {
                    callback.send();
                } catch (PendingIntent.CanceledException e) {
                    // The app no longer waits for the answer.
                }
                finish();
                return true;
            }
        });
        setContentView(page);
        page.loadUrl(getIntent().getStringExtra("launchUrl"));
    }
}
