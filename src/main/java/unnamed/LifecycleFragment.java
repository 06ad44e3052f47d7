/*
 * Fragment that holds lifecycle helpers in a DelegateHolder and passes its own lifecycle callbacks
 * on to them. Each override calls the superclass first. Create, save-state and activity-result
 * events go through the holder's dispatch methods. Start, resume, stop and destroy set a state
 * number on the holder (2, 3, 4 and 5) and then visit every helper. Helpers are added through
 * addHelper, and getHelper looks one up under a fixed key.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.WeakHashMap;

public final class LifecycleFragment extends androidx.fragment.app.Fragment implements HelperHost {
    /**
     * Static, so every instance shares it, and as a WeakHashMap it holds its keys weakly, so an
     * entry alone does not keep its key alive.
     */
    public static final WeakHashMap fragmentRefs = new WeakHashMap();
    public final DelegateHolder helperHolder = new DelegateHolder(9);

    @Override // unnamed.HelperHost
    public final void addHelper(LifecycleHelper helper) {
        this.helperHolder.addLifecycleHelper(helper);
    }

    @Override // unnamed.HelperHost
    public final LifecycleHelper getHelper() {
        // Class.cast returns a null lookup unchanged and throws ClassCastException if the stored
        // value is not a LifecycleHelper.
        return LifecycleHelper.class.cast(this.helperHolder.contents.get("ConnectionlessLifecycleHelper"));
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        for (LifecycleHelper helper : this.helperHolder.contents.values()) {
            helper.getClass();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.helperHolder.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.helperHolder.dispatchCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegateHolder holder = this.helperHolder;
        holder.state = 5;
        for (LifecycleHelper helper : holder.contents.values()) {
            helper.getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        DelegateHolder holder = this.helperHolder;
        holder.state = 3;
        for (LifecycleHelper helper : holder.contents.values()) {
            helper.update();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.helperHolder.dispatchSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        DelegateHolder holder = this.helperHolder;
        // The state is recorded before the loop, so helpers run with the holder already at 2.
        holder.state = 2;
        for (LifecycleHelper helper : holder.contents.values()) {
            // started is set before update so that update sees the helper as started.
            helper.started = true;
            helper.update();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        DelegateHolder holder = this.helperHolder;
        // The state moves to 4 first, then stop is called on every stored helper.
        holder.state = 4;
        for (LifecycleHelper helper : holder.contents.values()) {
            helper.stop();
        }
    }
}
