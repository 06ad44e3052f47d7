package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

/** A fragment strict-mode violation; Java, as Violation's constructor is Kotlin-internal. */
public abstract class FragmentStateException extends Violation {
    public FragmentStateException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
