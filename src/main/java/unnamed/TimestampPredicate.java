package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Accepts an event whose timestamp is not among the shared ones; kind is unused. */
public final class TimestampPredicate extends Lambda implements Function1 {
    private final Set shared;

    public TimestampPredicate(int kind, Set shared) {
        super(1);
        this.shared = shared;
    }

    @Override
    public Object invoke(Object event) {
        return !shared.contains(((TimestampEvent) event).timestamp);
    }
}
