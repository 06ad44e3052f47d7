/*
 * Serves as a sequence body: when invoked, it yields the views that walkTree produces, starting at
 * the stored view.
 */
package unnamed;

import android.view.View;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;

/** The body of a view's own-and-descendants sequence: walkTree from the view. */
public final class ViewTreeWalk implements Function2 {
    public final View view;

    public ViewTreeWalk(View view, Continuation completion) {
        this.view = view;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The scope and continuation arrive untyped through Function2 and are cast here, so a
        // wrong type throws ClassCastException.
        return ViewTreeWalkerCoroutineKt.walkTree((SequenceScope) scope, view, (Continuation) continuation);
    }
}
