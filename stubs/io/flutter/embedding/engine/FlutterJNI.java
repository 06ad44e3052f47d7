// Stands in for the Flutter engine's native bridge (not served): no native engine is attached here.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean isAttached() {
        return false;
    }

    public void unregisterTexture(long textureId) {
    }

    public boolean getIsSoftwareRenderingEnabled() {
        return false;
    }
}
