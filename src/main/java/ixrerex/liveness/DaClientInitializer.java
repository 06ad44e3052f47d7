/*
 * Coroutine body that builds a DaClient2 for liveness and attaches it to a StandaloneCameraData.
 * It holds the camera data's client lock while it loads the native library, builds a config from
 * the camera settings, creates the client, registers the camera data as the client's event handler
 * and stores the client. Other code that takes the same lock therefore never sees a client that is
 * only partly set up. create copies the captured fields into a new instance for each continuation,
 * and invoke runs that copy's body.
 */
package ixrerex.liveness;

import android.content.Context;

import com.ixrerex.commons.log.Log;
import com.ixrerex.core.camera.CameraDataSettingsModel;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.liveness.DaClient2;
import com.ixrerex.liveness.StandaloneCameraData;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DaClientInitializer extends SuspendLambda implements Function2<Object, Object, Object> {

    public DaClientInitializer(StandaloneCameraData cameraData, Context context, CameraDataSettingsModel settingsModel, Continuation continuation) {
        super(2, continuation);
        this.cameraData = cameraData;
        this.context = context;
        this.settingsModel = settingsModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DaClientInitializer(this.cameraData, this.context, this.settingsModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DaClientInitializer) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        // Any exception inside the lock is logged and swallowed. If it is thrown before
        // setDaClient, the camera data keeps whatever client it held before.
        synchronized (this.cameraData.getClientLock()) {
            try {
                Environment.INSTANCE.loadDaClientLib(this.context, true);

                DaClient2.Config config = new DaClient2.Config("id_liveness",
                        null,
                        DaConfigFactory.createConfig(this.settingsModel),
                        2,
                        null);

                DaClient2 client = DaClient2.Companion.create(config);
                // create may return null, and setDaClient still stores that null, so the camera
                // data then holds no client.
                if (client != null) {
                    client.setEventHandler(this.cameraData);
                }

                this.cameraData.setDaClient(client);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return Unit.INSTANCE;
        }
    }

    public final StandaloneCameraData cameraData;
    public final Context context;
    public final CameraDataSettingsModel settingsModel;
}
