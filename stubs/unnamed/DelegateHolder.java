// Stands in for Play services' lifecycle delegate (play-services-base, not served): the host's helpers by
// class name and the host's state (1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed).
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import java.util.Map;
import java.util.TreeMap;

public final class DelegateHolder {
    public final Map<String, LifecycleHelper> contents = new TreeMap<>();
    public int state;

    public DelegateHolder(int kind) {}

    public void addLifecycleHelper(LifecycleHelper helper) {
        contents.put(helper.getClass().getSimpleName(), helper);
    }

    public void dispatchCreate(Bundle state) {
        this.state = 1;
        for (LifecycleHelper helper : contents.values()) {
            helper.onCreate(state);
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleHelper helper : contents.values()) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchSaveInstanceState(Bundle state) {
        for (LifecycleHelper helper : contents.values()) {
            helper.onSaveInstanceState(state);
        }
    }
}
