/*
 * Coroutine body that asks the manager's camera UI to refresh by calling update on it. create and
 * invoke each make a new instance for the given continuation, and invokeSuspend runs straight
 * through and returns Unit.
 */
package ixrerex.camerax;

import com.ixrerex.camerax.CameraXManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CameraUiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraXManager cameraManager;

    public CameraUiCoroutine(CameraXManager cameraXManager, Continuation continuation) {
        super(2, continuation);
        this.cameraManager = cameraXManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraUiCoroutine(this.cameraManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new CameraUiCoroutine(this.cameraManager, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here, before the UI is touched; the manager's
        // cameraUi is then cast to CameraUi, so any other type throws ClassCastException.
        ResultKt.throwOnFailure(obj);
        ((CameraUi) this.cameraManager.cameraUi).update();
        return Unit.INSTANCE;
    }
}
