/*
 * Lets a call either hand back its result directly or suspend, while resuming the delegate at most
 * once. The result field starts UNDECIDED and whichever of resumeWith and getOrThrow swaps it
 * first decides: a resume first stores the value for getOrThrow to return or throw, while
 * getOrThrow first stores COROUTINE_SUSPENDED and returns that marker, after which the later
 * resume moves the state to RESUMED and forwards to the delegate. A second resume only reports an
 * error.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SafeContinuation implements Continuation, StackFrame {
    /**
     * The field name must match the volatile result field exactly, or the updater fails when the
     * class loads.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class,
            "result");
    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation delegate) {
        Object undecided = CoroutineSingletons.UNDECIDED;
        this.delegate = delegate;
        this.result = undecided;
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object cur;
        do {
            cur = this.result;
            Object undecided = CoroutineSingletons.UNDECIDED;
            if (cur == undecided) {
                do {
                    // If another thread changes the state first, the inner loop stops and the
                    // outer loop rereads it and takes the matching branch.
                    if (RESULT_UPDATER.compareAndSet(this, undecided, result))
                        return;
                } while (RESULT_UPDATER.get(this) == undecided);
            } else if (cur == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                Object resumed = CoroutineSingletons.RESUMED;
                do {
                    if (RESULT_UPDATER.compareAndSet(this, suspended, resumed)) {
                        // Only the thread whose swap succeeded gets here, so the delegate is
                        // resumed once.
                        this.delegate.resumeWith(result);
                        return;
                    }
                } while (RESULT_UPDATER.get(this) == suspended);
            } else {
                NullChecks.reportError("Already resumed");
                return;
            }
        } while (true);
    }

    public final Object getOrThrow() {
        Object cur;
        do {
            cur = this.result;
            Object undecided = CoroutineSingletons.UNDECIDED;
            if (cur == undecided) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                do {
                    if (RESULT_UPDATER.compareAndSet(this, undecided, suspended))
                        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                } while (RESULT_UPDATER.get(this) == undecided);
            } else
                break;
        } while (true);

        // RESUMED means the value already went to the delegate, so the caller is told to treat the
        // call as suspended.
        if (cur == CoroutineSingletons.RESUMED)
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (cur instanceof Result.Failure)
            throw sneakyThrow(((Result.Failure) cur).exception);
        return cur;
    }

    @Override
    public String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    @Override
    public StackFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        StackFrame frame;
        if (delegate instanceof StackFrame)
            frame = (StackFrame) delegate;
        else
            frame = null;
        return frame;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so any throwable, checked or not, propagates
        // as is.
        throw (T) thrown;
    }
}
