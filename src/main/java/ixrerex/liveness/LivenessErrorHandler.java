/*
 * Binds LivenessExtractionClient.onLivenessError as a one-argument Kotlin function. Each exception
 * passed in is logged with its simple class name and message, reported as a "livenessError"
 * analytics event carrying the message, and then turned into a fallback on the client with reason
 * SCANNING_ERROR.
 */
package ixrerex.liveness;

import com.ixrerex.analytics.Analytics;
import com.ixrerex.analytics.MetaInfo;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.log.Log;
import com.ixrerex.sdk.enums.IxrerexFallbackReason;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import unnamed.ClassNameHelper;

public final class LivenessErrorHandler extends FunctionReferenceImpl implements Function1 {
    public LivenessErrorHandler(LivenessExtractionClient client) {
        super(1, client, LivenessExtractionClient.class, "onLivenessError", "onLivenessError(Ljava/lang/Exception;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        Exception exc = (Exception) p0;
        // These getClass calls throw NullPointerException on a null exception or receiver, before
        // anything is logged.
        exc.getClass();
        LivenessExtractionClient livenessExtractionClient = (LivenessExtractionClient) this.receiver;
        livenessExtractionClient.getClass();
        Log.e("LivenessExtractionClient", "Liveness error: " + ClassNameHelper.forClass(exc.getClass()).getSimpleName() + " | " + exc.getMessage());
        Log.printStackTrace(exc);
        MetaInfo metaInfo = new MetaInfo();
        metaInfo.put("message", exc.getMessage());
        Analytics.Companion.add(MobileEvents.misc("livenessError", metaInfo));
        livenessExtractionClient.triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, exc);
        return Unit.INSTANCE;
    }
}
