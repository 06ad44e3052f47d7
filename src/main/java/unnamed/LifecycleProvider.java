package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** A lifecycle owner whose lifecycle is a {@link LifecycleHandle}. */
public interface LifecycleProvider extends LifecycleOwner {
    @Override
    LifecycleHandle getLifecycle();
}
