/*
 * Runs the face (liveness) step of a credential. attach supplies the screen's view and camera.
 * start then gets a liveness extraction client from the plug-in and starts a LivenessProcessor
 * over it. Camera frames go to that client one at a time on the IO scope. The client's result is
 * posted to the view as CAN_FINISH, and its fallback posts RETRY; retry destroys the client and
 * starts a fresh one.
 */
package com.ixrerex.core.scanpart

import android.graphics.Rect
import android.view.View
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.Controller
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.digitalidentity.ErrorMessages
import ixrerex.liveness.LivenessExtractionClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.LivenessProcessor

/**
 * The face part of a credential: the liveness plug-in's client runs on the frames of the screen's camera (set with
 * [attach]), its hints go to the plug-in's [overlay], and the part ends (CAN_FINISH) with the published
 * [LivenessDataModel]. An engine error asks for a retry, which starts a new client.
 */
class LivenessScanPart(
    private val controller: Controller,
    private val scanPartInterface: IxrerexScanPartInterface,
) : IxrerexScanPart, CameraCallbackInterface, ExtractionClient.Listener {

    /**
     * Null where the plug-in class can't be loaded; then overlay is null and start returns without
     * a client.
     */
    private val plugin = PluginLoader.load(PluginLoader.LIVENESS, ExtractionPlugin::class.java)
    val overlay: Overlay? = plugin?.getOverlay(controller.context)
    private var client: LivenessExtractionClient? = null
    private var camera: CameraManagerInterface? = null
    private var scanView: View? = null
    /**
     * True while a frame is being processed; frames that arrive meanwhile are dropped, not queued.
     */
    private val busy = AtomicBoolean(false)

    /** The screen's view and camera. */
    fun attach(scanView: View, camera: CameraManagerInterface) {
        this.scanView = scanView
        this.camera = camera
    }

    override fun start() {
        // Calling start before attach returns without starting anything, so attach must come
        // first.
        val view = scanView ?: return
        val client = plugin?.getExtractionClient(controller) as? LivenessExtractionClient ?: return
        this.client = client
        // The RETRY step is posted to the view so that the scan-part interface hears it on the
        // view's thread.
        client.fallbackListener = {
            val reason = IxrerexRetryReason(0, ErrorMessages.getErrorMessage(0, controller.context))
            view.post { scanPartInterface.onScanStep(IxrerexScanStep.RETRY, reason) }
        }
        LivenessProcessor(client, view, overlay, this).start()
        scanPartInterface.onScanStep(IxrerexScanStep.STARTED, null)
    }

    override fun onPreviewAvailable(cameraSettings: CameraSettings) = Unit

    /** One frame at a time, off the caller's thread. */
    override fun onPreviewFrame(frame: Frame) {
        val client = client ?: return
        // A finished client gets no more frames; compareAndSet lets a single frame through until
        // the previous frame's finally clears busy.
        if (client.finished.get() || !busy.compareAndSet(false, true)) return
        // Falls back to default CameraSettings when no camera was attached.
        val settings = camera?.cameraSettings ?: CameraSettings()
        controller.scopeProvider.ioScope.launch {
            try {
                client.process(frame, settings, Rect())
            } finally {
                busy.set(false)
            }
        }
    }

    override fun onCaptureFrame(frame: Frame?) = Unit

    override fun onCameraFallback() = Unit

    override fun onUpdate(update: ExtractionUpdateInterface) = Unit

    override fun onResult(data: Any?) {
        scanView?.post { scanPartInterface.onScanStep(IxrerexScanStep.CAN_FINISH, data) }
    }

    override fun retry(reason: IxrerexRetryReason) {
        // The old client is destroyed before start makes a new one, so a retry never leaves two
        // clients fed by frames.
        finish()
        start()
    }

    override fun cancel() = finish()

    override fun finish() {
        client?.destroy()
        // Setting client to null also makes onPreviewFrame ignore later frames.
        client = null
    }

    override fun consume(uri: android.net.Uri): Boolean = false
}
