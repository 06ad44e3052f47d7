/*
 * Coroutine body that scales a bitmap to the corner detection classifier's input size and runs
 * recognition on it. It never suspends, so a single invokeSuspend call returns the finished list
 * of recognitions.
 */
package ixrerex.docfinder;

import android.graphics.Bitmap;

import com.ixrerex.commons.camera.Size;
import com.ixrerex.commons.utils.BitmapUtilKt;
import com.ixrerex.core.extraction.docfinder.classifier.Classifier;
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifier;
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierInterface;
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient;

import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClassifyImageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final DocFinderClient client;

    /**
     * Arity 2 matches the Function2 interface; the bitmap and client are captured for each fresh
     * instance.
     */
    public ClassifyImageContinuation(DocFinderClient docFinderClient, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.client = docFinderClient;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new ClassifyImageContinuation(this.client, this.bitmap, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is ignored; a fresh instance runs at once with a Unit input.
        return new ClassifyImageContinuation(this.client, this.bitmap, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        List<Classifier.Recognition> list;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        // A new scaled bitmap is made on every run.
        Size size = new Size(CornerDetectionClassifier.IMAGE_SIZE_X, CornerDetectionClassifier.IMAGE_SIZE_Y);
        Bitmap scale = BitmapUtilKt.scale(this.bitmap, size, false);
        CornerDetectionClassifierInterface cornerDetectionClassifierInterface = this.client.cornerDetectionClassifier;
        // An empty list is returned instead of null when no classifier is set or it returns
        // null, so callers always get a list.
        return (cornerDetectionClassifierInterface == null || (list = cornerDetectionClassifierInterface.recognizeImage(scale)) == null) ? Collections.emptyList() : list;
    }
}
