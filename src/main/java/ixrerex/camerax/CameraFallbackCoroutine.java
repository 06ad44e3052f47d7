/*
 * Coroutine body that logs a camera-fallback warning and then tells the camera callback through
 * onCameraFallback, if the callback is still reachable. It holds only the CameraXManager it reads
 * the callback from. create and invoke each build a fresh instance bound to the given
 * continuation, and invokeSuspend does the work without suspending.
 */
package ixrerex.camerax;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.commons.camera.CameraCallbackInterface;
import com.ixrerex.commons.log.Log;

import java.lang.ref.Reference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CameraFallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraXManager cameraManager;

    public CameraFallbackCoroutine(CameraXManager cameraXManager, Continuation continuation) {
        super(2, continuation);
        this.cameraManager = cameraXManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraFallbackCoroutine(this.cameraManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new CameraFallbackCoroutine(this.cameraManager, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failed result, so the warning and the
        // callback only follow a normal start.
        ResultKt.throwOnFailure(obj);
        Log.w("Camera fallback triggered.");
        // The callback sits behind a Reference, so both the reference and its target can be null;
        // in either case only the warning is logged.
        Reference reference = this.cameraManager.cameraCallback;
        if (reference != null) {
            CameraCallbackInterface cameraCallbackInterface = (CameraCallbackInterface) reference.get();
            if (cameraCallbackInterface != null) {
                cameraCallbackInterface.onCameraFallback();
            }
        }
        return Unit.INSTANCE;
    }
}
