/*
 * Adapts the platform back-invoked callback to one of five target types. The integer kind fixed at
 * construction picks which one, and onBackInvoked casts the stored target to that type and calls
 * its back handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((BackNavigationDelegate) this.target).handleBack();
                return;
            case 1:
                ((HostActivity) this.target).onBackPressed();
                return;
            case 2:
                ((BackEventHandler) this.target).handle();
                return;
            case 3:
                ((BackPressCallback) this.target).handle();
                return;
            // Any kind outside 0 to 3 treats target as a Runnable. A target whose type does not
            // match its kind fails with ClassCastException only when back is invoked.
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
