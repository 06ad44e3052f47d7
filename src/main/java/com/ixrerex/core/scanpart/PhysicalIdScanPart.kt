/*
 * Scans one side of a physical ID. start loads the document-finder plug-in and takes its overlay.
 * It then builds either a barcode client or the plug-in's client, configured from the data manager
 * and the part's model, with this part as listener. Preview frames go to the client one at a time
 * on the IO scope. onUpdate reacts to the client by asking the camera for a still and by keeping
 * the image and the classified document. onResult ends the part with these. Every step sent is
 * also stored in the model's scanStep.
 */
package com.ixrerex.core.scanpart

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.Controller
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.barcode.extraction.BarcodeClient
import com.ixrerex.core.extraction.barcode.model.BarcodeDataModel
import com.ixrerex.core.extraction.barcode.scanner.GoogleVisionScanner
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.models.DocumentDataModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Scans one side of a physical ID: the document finder's client gets the camera's frames, the still capture it
 * asks for is taken by [camera], and the part ends (CAN_FINISH) with the saved image and the classified document.
 */
class PhysicalIdScanPart(
    private val controller: Controller,
    val scanPartModel: PhysicalIdScanPartModel,
    private val camera: CameraManagerInterface,
    private val scanPartInterface: IxrerexScanPartInterface,
) : IxrerexScanPart, CameraCallbackInterface, ExtractionClient.Listener {

    /** What the part ends with; [data] goes into the upload request (a side's barcodes). */
    class Result(val image: Bitmap?, val document: ClassifiedDocument?, val data: DocumentDataModel? = null)

    private var client: ExtractionClient? = null
    var overlay: Overlay? = null
        private set
    private val busy = AtomicBoolean(false)
    private var image: Bitmap? = null
    private var document: ClassifiedDocument? = null

    override fun start() {
        // Without the plug-in, start returns with no client and no STARTED step, even for a
        // barcode side, so frames are then ignored.
        val plugin = PluginLoader.load(PluginLoader.DOC_FINDER, ExtractionPlugin::class.java) ?: return
        overlay = plugin.getOverlay(controller.context)
        // The model's barcode flag picks the barcode client; otherwise the plug-in's client is
        // used. configure, setListener and init run in that order inside apply, and client is
        // assigned only afterwards, so no frame reaches a half-set client.
        client = (if (scanPartModel.barcode) barcodeClient() else plugin.getExtractionClient(controller)).apply {
            configure(controller.dataManager, scanPartModel)
            setListener(this@PhysicalIdScanPart)
            init()
        }
        send(IxrerexScanStep.STARTED, null)
    }

    override fun onPreviewAvailable(cameraSettings: CameraSettings) = Unit

    /** One frame at a time, off the caller's thread; the whole surface is looked at. */
    override fun onPreviewFrame(frame: Frame) {
        val client = client ?: return
        // shouldFeed lets the client turn frames down, and busy drops frames while one is being
        // processed.
        if (!client.shouldFeed() || !busy.compareAndSet(false, true)) return
        val settings = camera.cameraSettings
        controller.scopeProvider.ioScope.launch {
            try {
                // The crop covers the whole surface; for example, a 1920×1080 surface gives
                // Rect(0, 0, 1920, 1080).
                client.process(frame, settings, Rect(0, 0, settings.surface.width, settings.surface.height))
            } finally {
                busy.set(false)
            }
        }
    }

    override fun onCaptureFrame(frame: Frame?) {
        val client = client ?: return
        // The still requested on takeHighResolutionImage arrives here and goes to the client's
        // capture.
        controller.scopeProvider.ioScope.launch { client.capture(frame) }
    }

    override fun onCameraFallback() = Unit

    override fun onUpdate(update: ExtractionUpdateInterface) {
        when (update.state) {
            // This triggers the camera's still capture, whose frame comes back through
            // onCaptureFrame.
            ExtractionUpdateState.takeHighResolutionImage -> camera.captureImage()
            // saveImage keeps only the first image, while saveHighResolutionImage always replaces
            // it, so the high-resolution picture wins whichever arrives first.
            ExtractionUpdateState.saveImage -> if (image == null) image = (update.data as ImageExtractionResult).image
            ExtractionUpdateState.saveHighResolutionImage -> image = (update.data as ImageExtractionResult).image
            ExtractionUpdateState.documentClassified -> document = update.data as ClassifiedDocument
        }
    }

    override fun onResult(data: Any?) {
        // Data that isn't a DocumentDataModel gives the Result a null data field.
        send(IxrerexScanStep.CAN_FINISH, Result(image, document, data as? DocumentDataModel))
    }

    /** A side that carries a barcode: the barcode client reads it into the session's [BarcodeDataModel]. */
    private fun barcodeClient() = BarcodeClient(
        controller.context, controller.scopeProvider, GoogleVisionScanner(), controller.dataManager[BarcodeDataModel::class.java]
    )

    private fun send(step: IxrerexScanStep, data: Any?) {
        // The model records the step before the interface hears it, so a listener reading the
        // model sees the new step.
        scanPartModel.scanStep = step
        scanPartInterface.onScanStep(step, data)
    }

    override fun retry(reason: IxrerexRetryReason) = Unit

    override fun cancel() = finish()

    override fun finish() {
        client?.destroy()
        // Nulling the client makes onPreviewFrame and onCaptureFrame ignore later frames.
        client = null
    }

    override fun consume(uri: Uri): Boolean = false
}
