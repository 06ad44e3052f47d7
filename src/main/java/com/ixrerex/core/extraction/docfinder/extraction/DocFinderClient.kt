/*
 * Finds an ID document in camera frames using the session's settings. configure reads the part's
 * side, installs one DocfinderBaseImageProcessor for it, and loads the corner-detection and
 * classification models from the CDN feature model. Each process call blocks the calling thread
 * until a FrameProcessingTask has run on the frame. ProcessorHandler tracks which of the part's
 * processors is current and which are finished, and ProcessingTimes records elapsed times.
 * requestHighResolutionImage sets a pending flag that makes shouldFeed refuse preview frames;
 * capture clears that flag when the still arrives.
 */
package com.ixrerex.core.extraction.docfinder.extraction

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap
import com.ixrerex.core.MobileContext
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.classifier.Classifier.Recognition
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifier
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierInterface
import com.ixrerex.core.extraction.docfinder.classifier.DefaultDocumentClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierInterface
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierResult
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.extraction.docfinder.processor.base.DocfinderBaseImageProcessor
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.processor.BaseImageData
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.docfinder.ClassifyDocumentCoroutine
import ixrerex.docfinder.ClassifyImageContinuation
import ixrerex.docfinder.DocumentClassificationTask
import ixrerex.docfinder.FrameProcessingTask
import ixrerex.docfinder.HighResImageSaver
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** The states only the document finder publishes. */
object DocFinderUpdateState {
    /**
     * The value 101 lies outside ExtractionUpdateState's 1..7, so listeners can tell the two sets
     * of states apart.
     */
    const val invalidCorners = 101
}

/**
 * Finds the ID document in camera frames, with the settings of the session: corner detection on each frame, its
 * processors decide the picture, the picture is classified on the device and, where asked, taken again in high
 * resolution.
 */
class DocFinderClient(
    context: MobileContext,
    scopeProvider: ScopeProviderInterface,
    val settings: DocfinderSettingsModel,
) : ExtractionClient(context, scopeProvider) {

    /**
     * Exposed to Java as a plain field. It stays null unless configure finds "docfinderModel" in
     * the CDN.
     */
    @JvmField
    var cornerDetectionClassifier: CornerDetectionClassifierInterface? = null
    /**
     * Stays null when the CDN has no "classifierOnDeviceV2" entry.
     */
    internal var documentClassifier: DocumentClassifierInterface? = null

    val processorHandler = ProcessorHandler()
    val processingTimes = ProcessingTimes()
    /**
     * Read from the settings JSON; a missing key gives a margin of 0.
     */
    val cropMargin = settings.settings.optDouble("cropMargin", 0.0).toFloat()
    val cornerPointMargin = settings.settings.optDouble("cornerPointMargin", 0.0).toFloat()
    var rotationDegrees = 0
    /**
     * Volatile so a write by requestHighResolutionImage or capture is seen by shouldFeed when that
     * runs on another thread.
     */
    @Volatile private var highResolutionImagePending = false

    private val cornerFactory = object : CornerDetectionClassifierFactory {
        override fun generate(tfliteModel: ByteBuffer, numThreads: Int, inputImageSizeX: Int, inputImageSizeY: Int) =
            CornerDetectionClassifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY)
    }

    /** Takes the side to scan from the part and the two models from the CDN. */
    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        // The superclass stores the DataManager and sets the configured flag. The part is assigned
        // again on the next lines, whatever model type the superclass saw.
        super.configure(dataManager, configurationModel)
        // The cast throws for any model that is not a PhysicalIdScanPartModel, so this client only
        // accepts physical-ID parts.
        val part = configurationModel as PhysicalIdScanPartModel
        configuredPart = part.side
        // Each configuration installs exactly one processor, for the part's side and its UHD flag.
        processorHandler.processors = listOf(DocfinderBaseImageProcessor(part.side, part.uhdImageRequired))
        val cdn = dataManager[CDNFeatureModel::class.java]
        // A model missing from the CDN leaves its classifier null rather than failing the
        // configuration.
        model(cdn, "docfinderModel")?.let { cornerDetectionClassifier = cornerFactory.generate(it, THREADS) }
        model(cdn, "classifierOnDeviceV2")?.let {
            documentClassifier = DefaultDocumentClassifierFactory().generate(it, THREADS, dataManager[ThresholdModel::class.java])
        }
        // Set even when one or both models could not be loaded.
        isConfigured = true
    }

    private fun model(cdn: CDNFeatureModel, name: String): ByteBuffer? {
        // Returns null when the CDN entry or its stream is absent. `use` closes the stream after
        // all its bytes are read.
        val bytes = cdn[name]?.getStream(context)?.use { it.readBytes() } ?: return null
        // The model goes into a direct buffer, and rewind moves the position back to 0 so the
        // interpreter reads the whole model. The cast is needed because rewind is declared to
        // return Buffer.
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).rewind() as ByteBuffer
    }

    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        super.process(frame, cameraSettings, extractionArea)
        // runBlocking makes process return only after the task has finished, so frames are handled
        // one at a time on the caller's thread.
        runBlocking { FrameProcessingTask(this@DocFinderClient, frame, cameraSettings, extractionArea).run() }
    }

    /** The high-resolution picture that [requestHighResolutionImage] asked for. */
    override fun capture(frame: Frame?) {
        val processor = processorHandler.currentProcessor
        // Cleared before anything else, so shouldFeed resumes taking frames even when there is no
        // processor.
        highResolutionImagePending = false
        if (processor == null) {
            // Marks the capture as not used.
            result = false
            return
        }
        HighResImageSaver(frame, this, processor).save()
    }

    /** No preview frame is taken while the still capture asked for is on its way. */
    override fun shouldFeed() = !highResolutionImagePending

    /**
     * Just forwards to the superclass.
     */
    override fun publishUpdate(update: ExtractionUpdateInterface) = super.publishUpdate(update)

    fun resetCurrentProcessor() {
        processorHandler.currentProcessor?.reset()
    }

    /**
     * Decodes the NV21 frame bytes at the frame's size, then crops, rotates and scales the result
     * by the frame metadata, the settings and cropRect.
     */
    fun convertFrame(frame: Frame, settings: CameraSettings, cropRect: Rect): Bitmap =
        frame.byteArray.nv21ToBitmap(frame.metadata.size.width, frame.metadata.size.height)
            .cropRotateScale(frame.metadata, settings, cropRect)

    /**
     * Runs the continuation on the Default dispatcher, off the calling thread. The unchecked cast
     * lets it be passed as a suspend block.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun recognizeCorners(bitmap: Bitmap): List<Recognition> =
        withContext(Dispatchers.Default, ClassifyImageContinuation(this, bitmap, null) as suspend CoroutineScope.() -> List<Recognition>)

    /** Corners 0..7 (x, y of top left, top right, bottom right, bottom left, each 0..1) in pixels of the surface. */
    fun getAbsoluteCornerPointsFromRelativeRecognitions(
        relativePoints: List<Recognition>,
        originalBitmapWidth: Int,
        originalBitmapHeight: Int,
        croppedImageLeftOffset: Int,
        croppedImageTopOffset: Int,
    ): CornerPoints {
        // Coordinate i is taken from the recognition whose id is "i", and a missing id gives 0.
        // For example, id "2" with confidence 0.5, a width of 800 and a left offset of 40 gives a
        // top-right x of 0.5*800+40 = 440.
        val coordinates = FloatArray(8) { i -> relativePoints.firstOrNull { it.id == i.toString() }?.confidence ?: 0f }
        // Corner i takes its x from coordinate 2i and its y from coordinate 2i+1.
        fun point(i: Int) =
            PointF(coordinates[i * 2] * originalBitmapWidth + croppedImageLeftOffset, coordinates[i * 2 + 1] * originalBitmapHeight + croppedImageTopOffset)
        return CornerPoints(point(0), point(1), point(2), point(3))
    }

    fun publishState(state: ProcessorState, image: BaseImageData) {
        // The processor state travels as the update's data and the image as its extra.
        publishUpdate(update = ExtractionUpdateInterface.build(ExtractionUpdateState.processorState, state, image))
    }

    /** Classifies the document within [cornerPoints] of [bitmap]. */
    suspend fun runClassification(bitmap: Bitmap, cornerPoints: CornerPoints) {
        // Coordinates are clamped into the bitmap so the crop stays in bounds. For example, x
        // values of -10 and 900 on an 800-wide bitmap become 0 and 799, giving a crop 799 wide.
        val xs = cornerPoints.all.map { it.x.toInt().coerceIn(0, bitmap.width - 1) }
        val ys = cornerPoints.all.map { it.y.toInt().coerceIn(0, bitmap.height - 1) }
        // The crop is the corners' bounding box. coerceAtLeast(1) keeps both sides at least 1 when
        // the corners collapse; then min equals max, so the crop still ends inside the bitmap.
        val document = Bitmap.createBitmap(
            bitmap, xs.min(), ys.min(), (xs.max() - xs.min()).coerceAtLeast(1), (ys.max() - ys.min()).coerceAtLeast(1)
        )
        DocumentClassificationTask(this).run(document)
    }

    suspend fun runDocumentClassification(bitmap: Bitmap) = ClassifyDocumentCoroutine(this, bitmap)()

    /** Publishes the picture; the bitmap is handed on, so it is not to be recycled (false). */
    fun handleTakeImageState(
        bitmap: Bitmap,
        processor: ImageProcessorInterface,
        state: ProcessorState.TakePicture,
        cornerPoints: CornerPoints,
        classifier: String?,
        cameraSettings: CameraConnectionData?,
    ): Boolean {
        Log.d(TAG, "Picture of $classifier at $cornerPoints")
        // The result is tagged with the configured part, the classifier, and the batch id and
        // metadata of the TakePicture state.
        val image = ImageExtractionResult(bitmap, configuredPart, classifier, state.batchId, state.imageMetadata, cameraSettings)
        // Two updates go out in order: saveImage carries the picture, then shotTaken carries the
        // processor's image data.
        publishUpdate(update = ExtractionUpdateInterface.build(ExtractionUpdateState.saveImage, image))
        publishUpdate(update = ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, processor.image))
        // Returning false tells the caller the bitmap was handed on and must not be recycled.
        return false
    }

    /** Asks the camera for a still capture, which comes back through [capture]. */
    fun requestHighResolutionImage(): Boolean {
        // The flag is set before the request is published, so shouldFeed already refuses frames
        // while the still is on its way.
        highResolutionImagePending = true
        publishUpdate(update = ExtractionUpdateInterface.build(ExtractionUpdateState.takeHighResolutionImage, null))
        // Always true.
        return true
    }

    /**
     * Logs each record as a name paired with its elapsed milliseconds.
     */
    fun dumpProcessingTimesDebugInfo(fileName: String) = Log.d(TAG, "$fileName: ${processingTimes.records}")

    internal fun logClassificationsDebugInfo(result: DocumentClassifierResult) = result.entries.forEach {
        Log.d(TAG, "${it.key}: ${it.label} ${it.confidence} (threshold ${it.threshold})")
    }

    internal fun reportDocumentClassification(result: DocumentClassifierResult) {
        // Adds one analytics event per call.
        Analytics.add(MobileEvents.misc("documentClassified"))
        Log.v(TAG, "Classified ${result.type.label} of ${result.country.label}, ${result.side.label}")
    }

    /** The processor for [classifier] is passed over: its image is not taken. */
    fun skipImage(classifier: String) {
        // The skipped classifier travels as the update's data.
        publishUpdate(update = ExtractionUpdateInterface.build(ExtractionUpdateState.imageSkipped, classifier))
    }

    /** The processors of the part, run one after another. */
    class ProcessorHandler {
        /**
         * Set by configure. While the list is empty, processingDone stays false.
         */
        var processors: List<ImageProcessorInterface> = emptyList()
        /**
         * A set, so a processor finished twice is counted once.
         */
        private val finished = mutableSetOf<ImageProcessorInterface>()
        var currentProcessor: ImageProcessorInterface? = null
            private set
        /**
         * True only when there is at least one processor and the finished set is as large as the
         * processor list.
         */
        val processingDone get() = processors.isNotEmpty() && finished.size == processors.size

        /**
         * The first processor not finished; one whose classifier the camera can't serve (a side asked of the
         * front camera) is skipped through [skip]. False where none is left.
         */
        fun selectNextProcessor(cameraSettings: CameraSettings, skip: (String) -> Any?): Boolean {
            // On a front-facing camera, every unfinished processor it meets is marked finished and
            // reported through skip, so none is selected and the result is false. On other cameras
            // the first unfinished processor becomes current.
            currentProcessor = processors.firstOrNull { it !in finished && !(cameraSettings.isFrontFacing && skipped(it, skip)) }
            return currentProcessor != null
        }

        private fun skipped(processor: ImageProcessorInterface, skip: (String) -> Any?): Boolean {
            // Marking the processor finished keeps later selections from meeting it again.
            finished += processor
            // A null classifier is reported as an empty string.
            skip(processor.image.classifier ?: "")
            return true
        }

        suspend fun doProcess(
            original: Bitmap,
            cameraSettings: CameraSettings,
            cropRect: Rect,
            metadata: Frame.Metadata,
            parameters: CornerPointParameters,
            processStateHandler: suspend (ProcessorState, ImageProcessorInterface, Boolean) -> Unit,
        ) {
            // Does nothing when no processor is current.
            val processor = currentProcessor ?: return
            // The state the processor returns for this frame goes to the handler, always with true
            // as its third argument.
            processStateHandler(processor.process(original, cameraSettings, cropRect, metadata, parameters), processor, true)
        }

        /**
         * True only if the current processor was newly added to the finished set; false when there
         * is none or it was already finished. The current processor is not cleared, so
         * selectNextProcessor must be called to move on.
         */
        fun finishCurrentProcessor(): Boolean = currentProcessor?.let { finished.add(it) } ?: false
    }

    /** How long each frame took, in ms of uptime. */
    class ProcessingTimes {
        val records = mutableListOf<Pair<String, Long>>()
        private var started = 0L

        /**
         * Returns the start time and stores it for later records.
         */
        fun start(): Long = SystemClock.uptimeMillis().also { started = it }

        fun addRecord() = addRecord("frame")

        fun addRecord(name: String) {
            // Records the time elapsed since the last start. Without a start, this is the raw
            // uptime, since started is 0.
            records += name to SystemClock.uptimeMillis() - started
        }

        /**
         * Clears the records but leaves the start time as it was.
         */
        fun reset() = records.clear()
    }

    companion object {
        private const val TAG = "DocFinderClient"
        /**
         * The thread count both interpreters are built with.
         */
        private const val THREADS = 2

        /**
         * Static entry points for callers that need a static method.
         */
        @JvmStatic
        fun accessSkipImage(client: DocFinderClient, classifier: String) = client.skipImage(classifier)

        @JvmStatic
        suspend fun accessRunClassification(client: DocFinderClient, bitmap: Bitmap?, cornerPoints: CornerPoints?) {
            // Classification is skipped without notice when the bitmap or the corners are null.
            if (bitmap != null && cornerPoints != null) client.runClassification(bitmap, cornerPoints)
        }
    }
}
