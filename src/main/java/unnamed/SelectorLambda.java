package unnamed;

import android.view.ViewGroup;
import androidx.core.view.ViewGroupKt;
import kotlin.jvm.functions.Function0;

/** Kind 8: an iterator over every descendant of the target view group, depth first. */
public final class SelectorLambda implements Function0 {
    public final int kind;
    public final Object target;

    public SelectorLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ViewGroupKt.getDescendants((ViewGroup) target).iterator();
    }
}
