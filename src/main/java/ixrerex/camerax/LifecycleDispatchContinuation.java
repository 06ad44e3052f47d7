package ixrerex.camerax;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.Lifecycle;

import org.jetbrains.annotations.NotNull;

/**
 * One-shot coroutine body that moves the owner's registry to a single captured stage. It never
 * suspends.
 */
public final class LifecycleDispatchContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CameraLifecycleOwner owner;
    public final Lifecycle.State state;

    public LifecycleDispatchContinuation(CameraLifecycleOwner owner, Lifecycle.State state, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.state = state;
    }

    @Override
    @NotNull
    public final Continuation create(Object obj, @NotNull Continuation continuation) {
        return new LifecycleDispatchContinuation(this.owner, this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance per call, so each launch carries the same owner and state.
        return new LifecycleDispatchContinuation(this.owner, this.state, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object object) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows any failure the coroutine was resumed with, before the registry is touched.
        ResultKt.throwOnFailure(object);
        // Runs on the owner's scope, so the state change happens wherever that scope
        // dispatches.
        this.owner.registry.moveTo(this.state);
        return Unit.INSTANCE;
    }
}
