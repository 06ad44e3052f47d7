/*
 * Runnable that unregisters one texture id from the Flutter engine through FlutterJNI; the id and
 * the JNI object are both fixed at construction.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public final class TextureUnregisterTask implements Runnable {
    public final long textureId;
    public final FlutterJNI flutterJni;

    public TextureUnregisterTask(long textureId, FlutterJNI flutterJNI) {
        this.textureId = textureId;
        flutterJni = flutterJNI;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // When the JNI object is no longer attached, the call is skipped and running the task does
        // nothing.
        if (this.flutterJni.isAttached()) {
            flutterJni.unregisterTexture(textureId);
        }
    }
}
