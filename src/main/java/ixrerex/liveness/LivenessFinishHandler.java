/*
 * Binds LivenessExtractionClient.finish as a one-argument Kotlin function that delivers the final
 * LivenessDataModel. The first call marks the client finished, sets its result, tags every frame
 * with the camera position taken from the client's camera settings and publishes the model.
 */
package ixrerex.liveness;

import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.commons.log.Log;
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel;
import com.ixrerex.core.util.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LivenessFinishHandler extends FunctionReferenceImpl implements Function1 {
    public LivenessFinishHandler(LivenessExtractionClient livenessExtractionClient) {
        super(1, livenessExtractionClient, LivenessExtractionClient.class, "finish", "finish(Lcom/ixrerex/core/extraction/liveness/extraction/LivenessDataModel;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LivenessDataModel livenessDataModel = (LivenessDataModel) p0;
        livenessDataModel.getClass();

        LivenessExtractionClient livenessExtractionClient = (LivenessExtractionClient) this.receiver;
        // getAndSet makes this one-shot: only the call that flips finished from false to true
        // publishes, and any later or concurrent call returns Unit without touching the model.
        if (!livenessExtractionClient.finished.getAndSet(true)) {
            livenessExtractionClient.setResult(true);
            Log.i("LivenessExtractionClient", "Finished image capturing");

            ImageData[] frames = livenessDataModel.getFrames();
            if (frames != null) {
                for (ImageData imageData : frames) {
                    imageData.setCameraPosition(ExtensionsKt.getCameraPosition(livenessExtractionClient.getCameraSettings()));
                }
            }

            livenessExtractionClient.publishResult(livenessDataModel);
        }
        return Unit.INSTANCE;
    }
}
