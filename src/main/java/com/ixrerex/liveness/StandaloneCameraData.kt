package com.ixrerex.liveness

import android.content.Context
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.liveness.DaClientInitializer
import unnamed.CoroutineLauncher

/** Camera data with its own engine client, created in the background; the client's events are saved. */
class StandaloneCameraData : CameraData(), (DaClient2.Event) -> Unit {
    override fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface) {
        super.init(context, cameraDataSettingsModel, scopeProvider)
        CoroutineLauncher.launch(scopeProvider.ioScope, null, null, DaClientInitializer(this, context, cameraDataSettingsModel, null), 3)
    }

    override fun invoke(event: DaClient2.Event) = saveEvent(event)
}
