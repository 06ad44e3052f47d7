/*
 * Runs one of many small tasks as a Runnable, picked by the integer kind, so a single class can be
 * posted to any executor or handler. The two Object fields carry the task's arguments, and run()
 * casts them to the types that kind expects. Most kinds hand a result or failure on to a callback,
 * a continuation or a listener; others set up or release camera surfaces and GL textures, or
 * compare a state map with the last snapshot. Nothing is shared between instances: all state lives
 * in the objects passed in, so a wrong kind for the given arguments fails with a
 * ClassCastException inside run().
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.Unit;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); kinds 0 to 28 have their own cases and every other value falls
     * through to the default preview-binding case.
     */
    public final int kind;
    /**
     * Usually the object acted on or called back, such as a renderer, callback or continuation;
     * cast per kind in run().
     */
    public final Object first;
    /**
     * Usually the argument for that action, such as a key, surface, map or result value; some
     * kinds allow null here.
     */
    public final Object second;

    /**
     * Shortcut for kind 6: deletes the session stored under key and reports to the callback. Note
     * the order: the key goes into second and the callback into first.
     */
    public DispatchRunnable(String key, ResultCallback resultCallback) {
        this.kind = 6;
        this.second = key;
        this.first = resultCallback;
    }

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads both fields once, then switches on kind. Each case returns after its work, so no case
     * falls through into the next one.
     */
    @Override
    public final void run() {
        int i;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            // Blocks until the surface's termination future completes. On success it decrements
            // the shared use counter and reports the new value with the current surface count. On
            // failure it logs the captured stack trace text in second, then rethrows as
            // IllegalArgumentException, which escapes run() to the executor.
            case 0:
                TrackedSurface trackedSurface = (TrackedSurface) obj2;
                String str = (String) obj;
                try {
                    trackedSurface.terminationFuture.get();
                    trackedSurface.notifyTermination(TrackedSurface.USE_COUNT.decrementAndGet(), TrackedSurface.SURFACE_COUNT.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    LogUtil.warn("DeferrableSurface", "Unexpected surface termination for " + trackedSurface + "\nStack Trace:\n" + str);
                    // closed and useCount are read under the surface's lock so the error message
                    // shows one consistent snapshot of both.
                    synchronized (trackedSurface.lock) {
                        Boolean bool = trackedSurface.closed;
                        i = trackedSurface.useCount;
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[]{trackedSurface, bool, Integer.valueOf(i)}), e);
                    }
                }
            // Runs the callable on this thread and completes the task with its return value, or
            // completes it exceptionally with whatever it throws, so the task is always completed
            // one way or the other.
            case 1:
                Callable callable = (Callable) obj2;
                TaskCompleter taskCompleter = (SettableTask) ((CompleterHolder) obj).value;
                try {
                    taskCompleter.complete(callable.call());
                    return;
                } catch (Exception e) {
                    taskCompleter.completeExceptionally(e);
                    return;
                }
            // Builds the texture an input surface draws into. isExternal picks the texture id and
            // the slot the SurfaceTexture is stored in. For example, an external input uses
            // externalTextureId, lands in externalTexture and gets no frame listener here, while
            // an internal input is stored in internalTexture and wired to the renderer.
            case 2:
                PreviewRenderer previewRenderer = (PreviewRenderer) obj2;
                InputSurface inputSurface = (InputSurface) obj;
                previewRenderer.frameCount++;
                RenderConfig renderConfig = previewRenderer.config;
                boolean z = inputSurface.isExternal;
                Size size = inputSurface.size;
                GlUtil.configure(renderConfig.textureId, true);
                GlUtil.checkError(renderConfig.bufferId);
                if (z) {
                    i = renderConfig.externalTextureId;
                } else {
                    i = renderConfig.internalTextureId;
                }
                SurfaceTexture surfaceTexture = new SurfaceTexture(i);
                // The default buffer size is set to the input's size before the Surface is
                // created, so buffers queued into it match that input.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                // The TextureListener holds both the texture and its Surface, so it can release
                // the pair when the input is done with it.
                inputSurface.attach(surface, previewRenderer.executor, new TextureListener(previewRenderer, surfaceTexture, surface));
                if (z) {
                    previewRenderer.externalTexture = surfaceTexture;
                    return;
                } else {
                    previewRenderer.internalTexture = surfaceTexture;
                    // Only internal textures get the renderer as their frame-available listener,
                    // with callbacks delivered on frameHandler.
                    surfaceTexture.setOnFrameAvailableListener(previewRenderer, previewRenderer.frameHandler);
                    return;
                }
            // Attaches the output surface on the renderer's executor and gets its Surface. The
            // Surface is added to the render config and also recorded in the surfaces map, keyed
            // by the output, for later lookup.
            case 3:
                PreviewRenderer previewRenderer2 = (PreviewRenderer) obj2;
                OutputSurface outputSurface = (OutputSurface) obj;
                HandlerExecutor handlerExecutor = previewRenderer2.executor;
                ReleaseCallback releaseCallback = new ReleaseCallback(2, previewRenderer2, outputSurface);
                OutputSurfaceImpl outputSurfaceImpl = (OutputSurfaceImpl) outputSurface;
                Surface surface2 = outputSurfaceImpl.attach(handlerExecutor, releaseCallback);
                previewRenderer2.config.addSurface(surface2);
                previewRenderer2.surfaces.put(outputSurfaceImpl, surface2);
                return;
            case 4:
                ((FileCallback) obj2).onSuccess(((Uri) obj).getPath());
                return;
            // The exception's message may be null; the fixed first text is always sent.
            case 5:
                ((FileCallback) obj2).onError("Error while saving file", ((Exception) obj).getMessage());
                return;
            // Deletes the stored session for the key. An IllegalStateException still counts as
            // success, so the callback gets Unit either way; any other exception goes to
            // onFailure.
            case 6:
                String str2 = (String) obj;
                ResultCallback resultCallback = (ResultCallback) obj2;
                try {
                    SessionStore.forKey(str2).delete();
                    resultCallback.onSuccess(Unit.INSTANCE);
                    return;
                } catch (IllegalStateException unused) {
                    resultCallback.onSuccess(Unit.INSTANCE);
                    return;
                } catch (Exception e) {
                    resultCallback.onFailure(e);
                    return;
                }
            // Sets the opt-out flag to TRUE and then resumes the continuation with Unit; any
            // exception goes to Dispatcher.reportFailure. Kind 11 is the same with FALSE.
            case 7:
                ContinuationAdapter continuationAdapter = (ContinuationAdapter) obj2;
                ExecutorService executorService = Dispatcher.EXECUTOR;
                try {
                    CrashCore crashCore = CrashReporter.getInstance().controller.core;
                    crashCore.optOut.set(Boolean.TRUE);
                    PendingTask task = crashCore.reports.task;
                    continuationAdapter.invoke(Unit.INSTANCE);
                    return;
                } catch (Exception e) {
                    Dispatcher.reportFailure(continuationAdapter, e);
                    return;
                }
            case 8:
                SendCallback sendCallback = (SendCallback) obj2;
                String str3 = (String) obj;
                ExecutorService executorService2 = Dispatcher.EXECUTOR;
                sendCallback.send(str3);
                return;
            // The compareAndSet lets only the first run of this kind await the real unsent-reports
            // task. For example, the first call waits for and passes on that task's Boolean, while
            // a second call logs a warning and passes FALSE at once. TaskUtils.await blocks the
            // running thread.
            case 9:
                ContinuationAdapter continuationAdapter2 = (ContinuationAdapter) obj2;
                ExecutorService executorService3 = Dispatcher.EXECUTOR;
                try {
                    CrashCore crashCore3 = CrashReporter.getInstance().controller.core;
                    PendingTask task2;
                    if (!crashCore3.checkedOnce.compareAndSet(false, true)) {
                        Log.w("FirebaseCrashlytics", "checkForUnsentReports should only be called once per execution.", null);
                        task2 = TaskUtils.forResult(Boolean.FALSE);
                    } else {
                        task2 = crashCore3.unsentTask.task;
                    }
                    continuationAdapter2.invoke((Boolean) TaskUtils.await(task2));
                    return;
                } catch (Exception e) {
                    Dispatcher.reportFailure(continuationAdapter2, e);
                    return;
                }
            // Passes the controller's debugEnabled value straight to the continuation; failures
            // are reported the same way as in kinds 7 and 9.
            case 10:
                ContinuationAdapter continuationAdapter3 = (ContinuationAdapter) obj2;
                ExecutorService executorService4 = Dispatcher.EXECUTOR;
                try {
                    continuationAdapter3.invoke(CrashReporter.getInstance().controller.debugEnabled);
                    return;
                } catch (Exception e) {
                    Dispatcher.reportFailure(continuationAdapter3, e);
                    return;
                }
            case 11:
                ContinuationAdapter continuationAdapter4 = (ContinuationAdapter) obj2;
                ExecutorService executorService5 = Dispatcher.EXECUTOR;
                try {
                    CrashCore crashCore2 = CrashReporter.getInstance().controller.core;
                    crashCore2.optOut.set(Boolean.FALSE);
                    PendingTask task3 = crashCore2.reports.task;
                    continuationAdapter4.invoke(Unit.INSTANCE);
                    return;
                } catch (Exception e) {
                    Dispatcher.reportFailure(continuationAdapter4, e);
                    return;
                }
            case 12:
                FlutterFirebaseMessagingBackgroundService.i.a((Intent) obj2, (CountDownLatch) obj);
                return;
            // Sends the error text to the Dart onError listener over the pigeon channel, with the
            // handler and string wrapped as the message. When the channel is disabled nothing is
            // sent; a CallError failure is built locally instead. Kind 14 does the same for
            // onGeocode with a result list.
            case 13:
                GeocodeHandler geocodeHandler = (GeocodeHandler) obj2;
                String str4 = (String) obj;
                GeocodeApi geocodeApi = geocodeHandler.api;
                ReplyHandler replyHandler = new ReplyHandler(26);
                ChannelState channelState = geocodeApi.state;
                if (channelState.disabled) {
                    CallError callError = new CallError("ignore-calls-error", "Calls to Dart are being ignored.", "");
                    kotlin.ResultKt.createFailure(callError);
                    Unit unit1 = Unit.INSTANCE;
                } else {
                    Messenger messenger = (Messenger) channelState.messenger;
                    Codec codec = channelState.createCodec();
                    new Holder(messenger, "dev.flutter.pigeon.geocoding_android.GeocodeListener.onError", codec, null)
                            .send(ListUtils.wrap(geocodeHandler, str4), new ReplyAdapter(4, replyHandler));
                }
                return;
            case 14:
                GeocodeHandler geocodeHandler2 = (GeocodeHandler) obj2;
                List list = (List) obj;
                GeocodeApi geocodeApi2 = geocodeHandler2.api;
                ReplyHandler replyHandler2 = new ReplyHandler(27);
                ChannelState channelState2 = geocodeApi2.state;
                if (channelState2.disabled) {
                    CallError callError2 = new CallError("ignore-calls-error", "Calls to Dart are being ignored.", "");
                    kotlin.ResultKt.createFailure(callError2);
                    Unit unit2 = Unit.INSTANCE;
                } else {
                    Messenger messenger2 = (Messenger) channelState2.messenger;
                    Codec codec2 = channelState2.createCodec();
                    new Holder(messenger2, "dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode", codec2, null)
                            .send(ListUtils.wrap(geocodeHandler2, list), new ReplyAdapter(5, replyHandler2));
                }
                return;
            case 15:
                ((ContinuationHolder) obj2).resumeUndispatched((StateUpdate) obj, Unit.INSTANCE);
                return;
            // The first disposable must not be null and is always disposed first; the second is
            // optional and is skipped when null.
            case 16:
                Disposable disposable = (Disposable) obj2;
                Disposable disposable2 = (Disposable) obj;
                disposable.dispose();
                if (disposable2 != null) {
                    disposable2.dispose();
                    return;
                }
                return;
            // Calls the producer on this thread and routes its value to onSuccess or its exception
            // to onFailure.
            case 17:
                ResultProducer resultProducer = (ResultProducer) obj2;
                ResultCallback resultCallback2 = (ResultCallback) obj;
                try {
                    Object value = resultProducer.get();
                    resultCallback2.onSuccess(value);
                    return;
                } catch (Exception e) {
                    resultCallback2.onFailure(e);
                    return;
                }
            // Passing false to jobFinished tells JobScheduler not to reschedule this job.
            case 18:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) obj2;
                JobParameters jobParameters = (JobParameters) obj;
                int i6 = JobInfoSchedulerService.a;
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            // A null holder gives an empty set. getClass() on the provider throws if it is null.
            case 19:
                SetHolder setHolder = (SetHolder) obj2;
                ProviderContext providerContext = (ProviderContext) obj;
                HashSet hashSet = new HashSet();
                if (setHolder != null) {
                    hashSet.addAll((LinkedHashSet) setHolder.items);
                }
                ((ProviderImpl) providerContext.provider).getClass();
                return;
            // Compares the current state map with the previous snapshot in second. For example,
            // previous {a=1, b=2, d=5} and current {a=1, b=3, c=0} give UPDATED b, ADDED c, then
            // REMOVED d. The listener runs only when at least one event was found.
            case 20:
                ManagerState managerState = (ManagerState) obj2;
                Map map = (Map) obj;
                StateValue stateValue = (StateValue) ((CheckHolder) managerState.stateProvider).getValue();
                CompletionListener completionListener = new CompletionListener(19, managerState);
                Map map2 = stateValue.toMap();
                EventList list2 = ListUtils.newList();
                for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                    String str5 = (String) entry.getKey();
                    int iIntValue = ((Number) entry.getValue()).intValue();
                    if (!map.containsKey(str5)) {
                        list2.add(new ChangeEvent(ChangeType.ADDED, str5));
                    } else {
                        Integer num = (Integer) map.get(str5);
                        // A key whose previous value is null counts as UPDATED, even though it was
                        // present before.
                        if (num == null || num.intValue() != iIntValue) {
                            ChangeType changeType = ChangeType.UPDATED;
                            list2.add(new ChangeEvent(changeType, str5));
                        }
                    }
                }
                Iterable iterableKeySet = map.keySet();
                ArrayList arrayList = new ArrayList();
                // Removed keys are gathered after the first loop, so every REMOVED event comes
                // after all ADDED and UPDATED ones.
                for (Object obj3 : iterableKeySet) {
                    String str6 = (String) obj3;
                    if (!map2.containsKey(str6)) {
                        arrayList.add(obj3);
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    list2.add(new ChangeEvent(ChangeType.REMOVED, (String) it.next()));
                }
                EventList listUnmodifiable = ListUtils.unmodifiable(list2);
                if (listUnmodifiable.isEmpty()) {
                    listUnmodifiable = null;
                }
                if (listUnmodifiable != null) {
                    completionListener.invoke(listUnmodifiable);
                }
                // The snapshot is replaced even when nothing changed, so the next comparison
                // starts from this state.
                managerState.snapshot = map2;
                Unit unit = Unit.INSTANCE;
                return;
            // With no listener set, the string is dropped.
            case 21:
                ManagerState managerState2 = (ManagerState) obj2;
                String str7 = (String) obj;
                SendCallback sendCallback2 = (SendCallback) managerState2.listener;
                if (sendCallback2 != null) {
                    sendCallback2.send(str7);
                    return;
                }
                return;
            // Pushes the provider's current value to one newly added listener; if the provider
            // holds no value yet, nothing is sent.
            case 22:
                Subscriber subscriber = (Subscriber) obj2;
                ValueListener valueListener = (ValueListener) obj;
                ResultWrapper resultWrapper = (ResultWrapper) ((StateProvider) subscriber.provider).getValue();
                if (resultWrapper != null) {
                    valueListener.onChanged(resultWrapper.value);
                    return;
                }
                return;
            // The entry's key is the listener to notify. The wrapper must not be null here, unlike
            // in kind 22.
            case 23:
                Map.Entry entry2 = (Map.Entry) obj2;
                ResultWrapper resultWrapper2 = (ResultWrapper) obj;
                ValueListener key = (ValueListener) entry2.getKey();
                key.onChanged(resultWrapper2.value);
                return;
            case 24:
                PendingEvent pendingEvent = (PendingEvent) obj2;
                ((EventDispatcher) obj).dispatch(pendingEvent);
                return;
            // The Surface is released before the SurfaceTexture it wraps.
            case 25:
                ((Surface) obj2).release();
                ((SurfaceTexture) obj).release();
                return;
            // Here second is the result value itself. An OutOfMemoryError while handing it back is
            // reported with the out_of_memory code and message instead of escaping run().
            case 26:
                io.flutter.plugin.common.a methodResult = ((ResultHolder) obj2).result;
                try {
                    methodResult.c(obj);
                    return;
                } catch (OutOfMemoryError unused2) {
                    methodResult.b("out_of_memory", "Selected files are too large to load into memory.", null);
                    return;
                }
            // Must run on the main thread. The session stops only when the given state is still
            // the controller's current request, so a stale state does nothing.
            case 27:
                CameraController cameraController = (CameraController) obj2;
                CameraState cameraState = (CameraState) obj;
                Session session = cameraController.session;
                ThreadCheck.assertMain();
                if (cameraState == cameraController.currentRequest()) {
                    session.stop();
                    return;
                }
                return;
            case 28:
                ((InputHandler) obj2).onInput((InputSurface) obj);
                return;
            // Any kind not matched above, for example 29, forwards the input surface to the
            // preview view's surface provider.
            default:
                PreviewBinder previewBinder = (PreviewBinder) obj2;
                InputSurface inputSurface2 = (InputSurface) obj;
                PreviewView previewView = (PreviewView) previewBinder.previewView;
                previewView.mSurfaceProvider.onSurfaceRequested(inputSurface2);
                return;
        }
    }
}
