// Stands in for the Flutter engine's loader (FlutterLoader, not served): no native engine to load here.
package unnamed;

import android.content.Context;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class EngineLoader {
    public Future initResultFuture = CompletableFuture.completedFuture(new InitResult());

    public void completeInitialization(Context applicationContext, String[] args) {
    }
}
