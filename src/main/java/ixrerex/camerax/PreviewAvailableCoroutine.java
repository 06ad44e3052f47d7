/*
 * Coroutine body that tells the camera callback the preview is available, passing the manager's
 * camera settings, if the callback is still reachable. create and invoke each bind a new instance
 * to the given continuation, and invokeSuspend runs without suspending.
 */
package ixrerex.camerax;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.commons.camera.CameraCallbackInterface;

import java.lang.ref.Reference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreviewAvailableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraXManager cameraManager;

    public PreviewAvailableCoroutine(CameraXManager cameraXManager, Continuation continuation) {
        super(2, continuation);
        this.cameraManager = cameraXManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewAvailableCoroutine(this.cameraManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new PreviewAvailableCoroutine(this.cameraManager, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown before the callback is read.
        ResultKt.throwOnFailure(obj);
        // If the reference or its target is null, nothing is reported.
        Reference reference = this.cameraManager.cameraCallback;
        if (reference != null) {
            CameraCallbackInterface cameraCallbackInterface = (CameraCallbackInterface) reference.get();
            if (cameraCallbackInterface != null) {
                // The settings are read when the coroutine runs, not when it was created, so
                // changes made in between are included.
                cameraCallbackInterface.onPreviewAvailable(this.cameraManager.getCameraSettings());
            }
        }
        return Unit.INSTANCE;
    }
}
