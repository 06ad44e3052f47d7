package unnamed;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.savedstate.SavedStateRegistryOwner;

/** A view-model factory whose models get the owner's saved state, with no default arguments. */
public abstract class AbstractViewModelFactory extends AbstractSavedStateViewModelFactory {
    public AbstractViewModelFactory(SavedStateRegistryOwner owner) {
        super(owner, null);
    }
}
