// Stands in for Play services' lifecycle callback (play-services-base, not served): a helper that follows its host.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public abstract class LifecycleHelper {
    public boolean started;

    public abstract void update();

    public void stop() {
        started = false;
    }

    public void onCreate(Bundle state) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle state) {}
}
