/*
 * Wraps a LivenessExtractionClient as a Function1, so code that expects a plain callback can push
 * each ExtractionUpdateInterface into publishUpdate. The argument is cast without a check, so
 * passing any other type throws ClassCastException.
 */
package ixrerex.liveness;

import com.ixrerex.core.extraction.ExtractionUpdateInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to LivenessExtractionClient.publishUpdate.
public final class ExtractionUpdateFunction extends FunctionReferenceImpl implements Function1 {

    public ExtractionUpdateFunction(LivenessExtractionClient client) {
        super(1, client, LivenessExtractionClient.class, "publishUpdate", "publishUpdate(Lcom/ixrerex/core/extraction/ExtractionUpdateInterface;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ExtractionUpdateInterface update = (ExtractionUpdateInterface) obj;
        ((LivenessExtractionClient) this.receiver).publishUpdate(update);
        return Unit.INSTANCE;
    }
}
