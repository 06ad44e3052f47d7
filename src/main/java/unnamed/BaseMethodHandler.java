package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import java.util.concurrent.ExecutorService;

/**
 * A handler of one channel method: {@link #handle} runs {@link #onCall} on the executor; answers go back on
 * the main thread, and a call that throws is answered with an error.
 */
public abstract class BaseMethodHandler {
    public final Context context;
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseMethodHandler(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    public abstract void onCall(MethodCall methodCall, io.flutter.plugin.common.a result);

    public final void handle(MethodCall methodCall, io.flutter.plugin.common.a result) {
        executor.execute(() -> {
            try {
                onCall(methodCall, result);
            } catch (Exception e) {
                mainHandler.post(() -> result.b(e.getClass().getSimpleName(), e.getMessage(), null));
            }
        });
    }

    public final void sendResult(io.flutter.plugin.common.a result, Object value) {
        mainHandler.post(() -> result.c(value));
    }
}
