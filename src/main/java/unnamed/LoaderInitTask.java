/*
 * Runs loader start-up in two phases on one Runnable class, chosen by phase. Phase 0 blocks on the
 * loader's initialization future, then posts a phase-1 copy of itself to the main looper. Phase 1
 * completes initialization with the application context and posts the callback to the given
 * handler. If the future fails, the error is logged and passed to Failures.handle, phase 1 is
 * never posted, and the callback never runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class LoaderInitTask implements Runnable {
  public final int phase;
  public final Context context;
  public final CompletionCallback callback;
  public final Handler handler;
  public final EngineLoader loader;

  public LoaderInitTask(
      EngineLoader loader, Context context, Handler handler, CompletionCallback callback, int phase) {
    this.phase = phase;
    this.loader = loader;
    this.context = context;
    this.handler = handler;
    this.callback = callback;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.phase) {
      case 0:
        EngineLoader loader = this.loader;
        // Waits for the background initialization to finish before continuing on the main thread.
        try {
          InitResult result = (InitResult) loader.initResultFuture.get();
        } catch (Exception e) {
          Log.e("FlutterLoader", "Flutter initialization failed.", e);
          Failures.handle(e);
          return;
        }
        Context context = this.context;
        // The phase-1 task carries the same loader, context, handler and callback.
        Handlers.forLooper(Looper.getMainLooper())
            .post(
                new LoaderInitTask(
                    loader, context, this.handler, this.callback, 1));
        return;
      default:
        // Any phase other than 0 takes this branch.
        Context applicationContext = this.context.getApplicationContext();
        this.loader.completeInitialization(applicationContext, null);
        this.handler.post(this.callback);
        return;
    }
  }
}
