/*
 * An abstract Activity base that adds nothing of its own.
 */
package unnamed;

import android.app.Activity;

public abstract class HostActivity extends Activity {
}
