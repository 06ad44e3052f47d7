// Stands in for the Flutter view (not served): the engine it shows and, through the engine's platform part,
// the native bridge.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterJNI;

public class EngineView extends FrameLayout {
    public Engine engine;

    public EngineView(Context context) {
        super(context);
    }

    public static final class Engine {
        public Platform platform;
    }

    public static final class Platform {
        public FlutterJNI nativeApi;
    }
}
