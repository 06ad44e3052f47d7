package unnamed;

import android.content.Intent;

/** A handler's step run on the main thread, by kind: 21 starts the intent's activity and answers null. */
public final class SwitchRunnable implements Runnable {
    private final BaseMethodHandler handler;
    private final Object value;
    private final io.flutter.plugin.common.a result;
    private final int kind;

    public SwitchRunnable(BaseMethodHandler handler, Object value, io.flutter.plugin.common.a result, int kind) {
        this.handler = handler;
        this.value = value;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 21) {
            handler.context.startActivity((Intent) value);
            result.c(null);
        }
    }
}
