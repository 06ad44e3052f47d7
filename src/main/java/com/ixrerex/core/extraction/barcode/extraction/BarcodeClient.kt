/*
 * Scans barcodes from camera frames and publishes what it finds. Frames arrive through capture as
 * high-resolution frames or through process as NV21 frames. Each one is cropped to the extraction
 * area and passed to the scanner under its timestamp. Per-timestamp maps hold the scanned bitmap,
 * an optional uncropped bitmap and the connection data until the scanner's asynchronous listeners
 * fire. The success listener merges barcodes into the data model and records an outcome in
 * pendingResults, which the completion listener turns into setResult. configure must run first,
 * because it installs the listeners and the barcode formats.
 */
package com.ixrerex.core.extraction.barcode.extraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.applyPreviewFrameCropToHighResolutionFrame
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeDataModel
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat
import com.ixrerex.core.extraction.barcode.scanner.BarcodeScannerInterface
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.UploadSettingsModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.processor.frame.FullFrameProcessorConfig
import com.ixrerex.core.scope.ScopeProviderInterface
import java.util.concurrent.ConcurrentHashMap

class BarcodeClient(context: Context, scopeProvider: ScopeProviderInterface, scanner: BarcodeScannerInterface, dataModel: BarcodeDataModel) : ExtractionClient(context, scopeProvider) {

    /**
     * Serializes bitmap creation and scanner.process in capture and process with scanner.destroy,
     * so the scanner is not destroyed partway through a call.
     */
    private val frameLock = Object()
    private val scanner: BarcodeScannerInterface
    private val dataModel: BarcodeDataModel
    /**
     * Holds the bitmap given to the scanner for each timestamp. The success and failure listeners
     * remove it, and the success listener stops early if it is gone, so each timestamp is handled
     * at most once.
     */
    private val frameBitmaps = ConcurrentHashMap<Long, Bitmap?>()
    private val connectionData = ConcurrentHashMap<Long, CameraConnectionData>()
    /**
     * Holds the outcome the success listener chose for a timestamp. The completion listener reads
     * and removes it, and a missing entry counts as false.
     */
    private val pendingResults = ConcurrentHashMap<Long, Boolean>()
    /**
     * Holds bitmaps with no extraction-area crop, filled only while fullFrameConfig is set. Each
     * one is either published as a second image or recycled.
     */
    private val secondaryBitmaps = ConcurrentHashMap<Long, Bitmap?>()
    /**
     * Set in configure to the first FullFrameProcessorConfig of the part. While it is non-null,
     * capture and process also keep a bitmap with no extraction-area crop.
     */
    var fullFrameConfig: FullFrameProcessorConfig? = null

    init {
        this.scanner = scanner
        this.dataModel = dataModel
        setCenterCropExtractionArea(true)
    }

    override fun capture(frame: Frame?) {
        Log.v(TAG, "4K frame received: $frame")
        // frame should never be null but adding a safeguard
        if (frame != null) {
            synchronized(frameLock) {
                // Maps the preview crop and the extraction area onto the high-resolution frame.
                // The scanner reads this bitmap.
                val bitmap = applyPreviewFrameCropToHighResolutionFrame(frame, cameraSettings, this.extractionArea)
                frameBitmaps[frame.metadata.timestamp] = bitmap

                // needed for image creation after we have a successful barcode result
                if (fullFrameConfig != null) {
                    // Passes no extraction area, so this bitmap covers more than the scanned crop
                    // and can serve as the reference image.
                    val croppedBmp = applyPreviewFrameCropToHighResolutionFrame(frame, cameraSettings, null, false)
                    secondaryBitmaps[frame.metadata.timestamp] = croppedBmp
                }
                frame.metadata.cameraConnectionData?.let {
                    connectionData[frame.metadata.timestamp] = it
                }
                // The scanner answers later through the listeners set in configure, using this
                // timestamp as the key into the maps.
                scanner.process(frame.metadata.timestamp, bitmap)
            }
        }
        // The parent capture runs even when the frame is null.
        super.capture(frame)
    }

    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)
        // Reconfiguring an initialized scanner destroys it first, which also clears every
        // per-timestamp map.
        if (scanner.isInitialized) {
            destroy()
        }
        // A wrong model type returns before any listener or format is set, so the scanner stays
        // unset.
        if (configurationModel !is PhysicalIdScanPartModel) {
            Log.e(TAG, "Configuration model needs to be an instance of " + PhysicalIdScanPartModel::class.simpleName)
            isConfigured = false
            return
        }
        fullFrameConfig = configurationModel.processorConfigs
                .filterIsInstance<FullFrameProcessorConfig>()
                .firstOrNull()
        // The two onScanCompleted overloads differ by arguments: the two-argument one handles
        // found barcodes, the one-argument one reports the final result.
        scanner.setOnSuccessListener { timestamp: Long, barcodes: List<Barcode> -> onScanCompleted(timestamp, barcodes) }
        scanner.setOnErrorListener { timestamp: Long, e: Exception -> onScanFailed(timestamp, e) }
        scanner.setOnCompletionListener { timestamp: Long -> onScanCompleted(timestamp) }

        // configure barcode scanner to scan BarcodeFormat.PDF_417 and QR codes in case we are in sub-extraction. otherwise only BarcodeFormat.PDF_417
        var barcodeFormats = if (isSubExtraction) {
            listOf(BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE)
        } else {
            listOf(BarcodeFormat.PDF_417)
        }
        // If the parent configure already left isConfigured false, the && skips scanner.setup
        // entirely.
        isConfigured = isConfigured && scanner.setup(barcodeFormats)
    }

    /**
     * The maps are cleared before the scanner is destroyed. A success callback arriving afterwards
     * finds no bitmap and records nothing, and a failure callback still reports false.
     */
    override fun destroy() {
        super.destroy()
        frameBitmaps.clear()
        secondaryBitmaps.clear()
        connectionData.clear()
        pendingResults.clear()
        synchronized(frameLock) {
            scanner.destroy()
        }
    }

    override fun init() {
        super.init()
        // Empties the collected barcodes so each run starts without results from an earlier one.
        dataModel.barcodes.clear()
    }

    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        val uploadResolution = dataManager?.get(UploadSettingsModel::class.java)?.uploadImageResolution
        // UHD uploads in a sub-extraction report failure without scanning the frame.
        if (uploadResolution == UploadResolution.UHD && isSubExtraction) {
            setResult(false)
            return
        }
        synchronized(frameLock) {
            val hasFullFrame = fullFrameConfig != null
            val fullFrame = frame.byteArray.nv21ToBitmap(frame.metadata.size.width, frame.metadata.size.height)
            // the scanned crop works on a copy so the full frame stays available for the reference image
            val scanFrame = if (hasFullFrame) fullFrame.copy(fullFrame.config ?: Bitmap.Config.ARGB_8888, false) else fullFrame
            // The scanned bitmap is cut from the copy when a full frame is needed, and otherwise
            // from the decoded frame itself.
            val bitmap = scanFrame.cropRotateScale(frame.metadata, cameraSettings, extractionArea)
            frameBitmaps[frame.metadata.timestamp] = bitmap
            if (hasFullFrame) {
                // Crops the original decoded bitmap with no extraction area, for use as the
                // reference image.
                secondaryBitmaps[frame.metadata.timestamp] = fullFrame.cropRotateScale(frame.metadata, cameraSettings, null, false)
            }
            frame.metadata.cameraConnectionData?.let {
                connectionData[frame.metadata.timestamp] = it
            }
            scanner.process(frame.metadata.timestamp, bitmap)
        }
    }

    /**
     * Frames are fed only while the scanner is initialized, so nothing is fed before setup
     * succeeds or after destroy.
     */
    override fun shouldFeed(): Boolean {
        return scanner.isInitialized
    }

    private fun onScanCompleted(timestamp: Long, barcodes: List<Barcode>) {
        // A missing bitmap means the timestamp was cleared or already handled. Nothing is written
        // to pendingResults, so completion reports false.
        val bitmap = frameBitmaps.remove(timestamp) ?: return
        var fullFrame: Bitmap? = secondaryBitmaps.remove(timestamp)
        val cameraConnectionData = connectionData.remove(timestamp)
        if (barcodes.isNotEmpty()) {
            // add newly found barcodes to the data model
            try {
                for (current in barcodes) {
                    // Barcode.equals compares byte content, so the same code read on several
                    // frames is stored once.
                    if(!dataModel.barcodes.contains(current)) {
                        dataModel.barcodes.add(current)
                    }
                }
                Log.d(TAG, "Barcodes found: " + dataModel.barcodes.size)
            } catch (e: Exception) {
                fullFrame?.let {
                    if(!it.isRecycled) {
                        it.recycle()
                    }
                    fullFrame = null
                }
                pendingResults[timestamp] = false
                return
            }
            System.gc()
            // Outside a sub-extraction the bitmaps are passed on in updates instead of being
            // recycled.
            if (!isSubExtraction) {
                // publish update with the image we did the barcodeScan on and the scanPart information
                // and the bitmap taken at the right moment as reference image
                publishUpdate(
                        ExtractionUpdateInterface.build(
                            ExtractionUpdateState.saveImage, ImageExtractionResult(
                            bitmap,
                            configuredPart,
                            null,
                            null,
                            null,
                            cameraConnectionData,
                            null
                        )
                        )
                )
                // This shotTaken update follows the saveImage for the scanned crop and, like it,
                // has no classifier.
                publishUpdate(
                        ExtractionUpdateInterface.build(
                            ExtractionUpdateState.shotTaken, ExtractionResult<Any?>(
                            configuredPart,
                            null,
                            null
                        )
                        )
                )
                // The second image pair is published only when both the config and a stored
                // full-frame bitmap exist. It carries the config's classifier and compression
                // quality.
                fullFrameConfig?.let { fullFrameConfig ->
                    fullFrame?.let { fullFrame ->
                        publishUpdate(
                                ExtractionUpdateInterface.build(
                                    ExtractionUpdateState.saveImage, ImageExtractionResult(
                                    fullFrame,
                                    configuredPart,
                                    fullFrameConfig.image.classifier,
                                    null,
                                    null,
                                    cameraConnectionData,
                                    fullFrameConfig.image.compressionQuality
                                )
                                )
                        )
                        publishUpdate(
                                ExtractionUpdateInterface.build(
                                    ExtractionUpdateState.shotTaken, ExtractionResult<Any?>(
                                    configuredPart,
                                    fullFrameConfig.image.classifier,
                                    null
                                )
                                )
                        )
                    }
                }
            } else {
                // A sub-extraction publishes no images, so both bitmaps are recycled here.
                if(!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                fullFrame?.let {
                    if(!it.isRecycled) {
                        it.recycle()
                    }
                    fullFrame = null
                }
            }
            // The data model is published in both branches once new barcodes were merged.
            publishResult(dataModel)
            // Only a main extraction stores true. For example, a sub-extraction that finds a QR
            // code still updates and publishes the data model, yet the completion listener then
            // reports setResult(false).
            pendingResults[timestamp] = !isSubExtraction
        } else {
            // An empty barcode list recycles both bitmaps and records false for this timestamp.
            if(!bitmap.isRecycled) {
                bitmap.recycle()
            }
            fullFrame?.let {
                if(!it.isRecycled) {
                    it.recycle()
                }
                fullFrame = null
            }
            pendingResults[timestamp] = false
        }
    }

    /**
     * Removes and recycles everything kept for the timestamp and reports false directly, without
     * going through pendingResults.
     */
    private fun onScanFailed(timestamp: Long, e: Exception) {
        Log.d(TAG, "Barcode scanner failed: " + e.localizedMessage)
        connectionData.remove(timestamp)
        var fullFrame: Bitmap? = secondaryBitmaps.remove(timestamp)
        if (fullFrame != null) {
            if(!fullFrame.isRecycled) {
                fullFrame.recycle()
            }
            fullFrame = null
        }
        val frameBitmap = frameBitmaps.remove(timestamp)
        // Both branches report false. They differ only in whether there is a bitmap to recycle.
        if (frameBitmap == null) {
            setResult(false)
        } else {
            if(!frameBitmap.isRecycled) {
                frameBitmap.recycle()
            }
            setResult(false)
        }
    }

    private fun onScanCompleted(timestamp: Long) {
        // Consumes the outcome stored by the success listener. A missing entry, such as after an
        // early return, yields false.
        setResult(pendingResults.remove(timestamp) ?: false)
    }

    companion object {
        private const val TAG = "BarcodeClient"
    }
}
