/*
 * Continuation for a suspend call to onProgressDone on the given listener; resuming stores the
 * result, sets the top bit of label and re-enters onProgressDone with this object.
 */
package ixrerex.docfinder;

import com.ixrerex.core.cdn.CDNDownloadListener;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreloadProgressContinuation extends ContinuationImpl {
    public final CDNDownloadListener callback;
    public CDNDownloadListener lastCallback;
    public Object result;
    public int label;

    public PreloadProgressContinuation(CDNDownloadListener listener, Continuation continuation) {
        super(continuation);
        this.callback = listener;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set; the lower bits of label are left as they were.
        this.label |= 0x80000000;
        return this.callback.onProgressDone(null, this);
    }
}
