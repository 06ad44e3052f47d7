// Stands in for the trust-check provider's delayed task (not served): kind 0 finishes its activity.
package unnamed;

import android.app.Activity;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((Activity) target).finish();
        }
    }
}
