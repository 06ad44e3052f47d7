/*
 * Bridges CDN download callbacks for one model to a suspended coroutine. Whichever callback fires
 * first, completion or exception, resumes the shared continuation: with Unit on success, or with a
 * CDNModelException failure otherwise. The AtomicBoolean, shared with the caller, lets only that
 * first callback resume, so the continuation is resumed at most once.
 */
package ixrerex.liveness;

import com.ixrerex.core.cdn.CDNDownloadListener;
import com.ixrerex.core.cdn.CDNModelException;
import com.ixrerex.core.network.DownloadException;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.internal.Intrinsics;


public final class ModelDownloadListener extends CDNDownloadListener {

    public final AtomicBoolean completed;
    public final CancellableContinuation continuation;

    public final String modelId;

    public ModelDownloadListener(AtomicBoolean completed, CancellableContinuation continuation, String modelId) {
        super();
        this.completed = completed;
        this.continuation = continuation;
        this.modelId = modelId;
    }

    @Override
    public Object onProgressDone(Boolean success, Continuation completion) {
        if (!this.completed.compareAndSet(false, true)) {
            return Unit.INSTANCE;
        }

        // A null success counts as failure, the same as false.
        if (Intrinsics.areEqual(success, Boolean.TRUE)) {
            this.continuation.resumeWith(Unit.INSTANCE);
        } else {
            this.continuation.resumeWith(new Result.Failure(new CDNModelException.DownloadFailed(this.modelId, 0)));
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object onProgressException(Exception e, Continuation completion) {
        if (!this.completed.compareAndSet(false, true)) {
            return Unit.INSTANCE;
        }

        // An exception that is already a CDNModelException passes through unchanged. Any other
        // exception is wrapped: a DownloadException is used as is, and anything else is first
        // wrapped in DownloadException.Other.
        CDNModelException exception = e instanceof CDNModelException ? (CDNModelException) e : null;
        if (exception == null) {
            exception = CDNModelException.Companion.get(this.modelId, e instanceof DownloadException ? (DownloadException) e : new DownloadException.Other(e));
        }

        this.continuation.resumeWith(ResultKt.createFailure(exception));

        return Unit.INSTANCE;
    }
}
