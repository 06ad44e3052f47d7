// Stand-in for the trust-check provider's activity (a third party's UI, not served by a registry).
package id.trinsic.android.ui;

import android.app.Activity;

public class InvokeActivity extends Activity {
    public static int f;
}
