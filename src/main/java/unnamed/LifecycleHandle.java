package unnamed;

import androidx.lifecycle.Lifecycle;

/** A lifecycle. */
public abstract class LifecycleHandle extends Lifecycle {
}
