/*
 * Continuation for the suspend accessRunClassification call on a DocFinderClient; resuming stores
 * the result, sets the top bit of label and re-enters the call with this object.
 */
package ixrerex.docfinder;

import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunClassificationContinuation extends ContinuationImpl {
    public final DocFinderClient client;
    public Object result;
    public int label;

    public RunClassificationContinuation(DocFinderClient docFinderClient, Continuation continuation) {
        super(continuation);
        this.client = docFinderClient;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Both other arguments are passed as null on re-entry, so the call must read its state
        // from this continuation.
        return DocFinderClient.accessRunClassification(this.client, null, null, this);
    }
}
