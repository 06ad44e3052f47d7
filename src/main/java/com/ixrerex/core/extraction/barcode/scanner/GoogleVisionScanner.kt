/*
 * Wraps a barcode detector behind BarcodeScannerInterface. setup turns the requested formats into
 * one bit mask and creates the detector, process submits a bitmap and reports back through the
 * listeners, and destroy closes the detector. setup must succeed before process, or process only
 * logs a warning; destroy returns the scanner to that state. Each process call also records an
 * image-construction analytics event through a lazily created logger cache, throttled per event.
 * Results arrive asynchronously on task executors, tagged with the caller's timestamp so they can
 * be matched to the frame.
 */
package com.ixrerex.core.extraction.barcode.scanner

import android.graphics.Bitmap
import android.os.SystemClock
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat
import unnamed.AnalyticsLoggerProvider
import unnamed.BackgroundExecutor
import unnamed.BarcodeDetector
import unnamed.BarcodeDetectors
import unnamed.BarcodeOptions
import unnamed.DetectCallable
import unnamed.DetectorException
import unnamed.EventBuilder
import unnamed.ImageFormatType
import unnamed.ImageInfo
import unnamed.ImageInfoBuilder
import unnamed.ImageSourceType
import unnamed.ListenerAdapter
import unnamed.LogEvent
import unnamed.LogTask
import unnamed.LoggerCache
import unnamed.LoggerOptions
import unnamed.LoggingEvent
import unnamed.SuccessHandler
import unnamed.TaskContinuation
import unnamed.TaskExecutors
import unnamed.TransportContextUpdater
import unnamed.VersionResolver
import unnamed.VisionImage
import unnamed.VisionTask
import unnamed.VisionTasks

class GoogleVisionScanner : BarcodeScannerInterface {

    @JvmField
    var detector: BarcodeDetector? = null

    @JvmField
    var onSuccessListener: ((timestamp: Long, barcodes: List<Barcode>) -> Unit)? = null

    @JvmField
    var onErrorListener: ((timestamp: Long, exception: Exception) -> Unit)? = null

    @JvmField
    var onCompletionListener: ((timestamp: Long) -> Unit)? = null

    override val isInitialized: Boolean get() = detector != null

    override fun setOnSuccessListener(onSuccess: (timestamp: Long, barcodes: List<Barcode>) -> Unit) {
        this.onSuccessListener = onSuccess
    }

    override fun setOnErrorListener(onError: (timestamp: Long, exception: Exception) -> Unit) {
        this.onErrorListener = onError
    }

    override fun setOnCompletionListener(onCompletion: (timestamp: Long) -> Unit) {
        this.onCompletionListener = onCompletion
    }

    override fun setup(formats: List<BarcodeFormat>): Boolean {

        // An empty list is rejected before any detector is built, leaving any existing detector
        // untouched.
        return if (formats.isEmpty()) {

            Log.w("GoogleVisionScanner", "Please provide at least one format!")

            false
        } else {
            val firstFormat = formats.first().asVisionFormat()
            // These are the formats after the first. With a single format the array holds just 0,
            // which leaves the mask unchanged when OR-ed in.
            val additionalFormats = if (formats.size > 1) formats
                    //Drop first format
                    .drop(1)
                    //Transform format
                    .map { it.asVisionFormat() }
                    //Convert to IntArray
                    .toIntArray()
            else
                intArrayOf(0)

            // Combine all formats into a single bit mask
            var combinedFormats = firstFormat
            // Example: [QR_CODE, PDF_417] gives 256 or 2048 = 2304, and [QR_CODE] alone gives 256
            // or 0 = 256.
            for (format in additionalFormats) {
                combinedFormats = combinedFormats or format
            }

            val options = BarcodeOptions(combinedFormats)

            // A creation failure is logged and reported as false; detector then keeps whatever
            // value it had before, because the assignment never happens.
            try {
                detector = BarcodeDetectors.create(options)

                true
            } catch (e: Exception) {

                Log.printStackTrace(e)

                false
            }
        }
    }

    override fun destroy() {

        // Closing and then nulling makes isInitialized false, so later process calls only warn.
        detector?.close()

        detector = null
    }

    override fun process(timestamp: Long, bitmap: Bitmap) {

        // Read once into a local so the null check and every later use see the same instance, even
        // if destroy runs meanwhile.
        val thisDetector = detector

        if (thisDetector == null) {

            Log.w("GoogleVisionScanner", "Make sure to call setup(...) before processing.")

        } else {

            // constructionTime below covers both the VisionImage creation and the logger lookup.
            val startTime = SystemClock.elapsedRealtime()

            val firebaseImage = VisionImage(bitmap)

            val height = bitmap.height
            val width = bitmap.width
            val allocationByteCount = bitmap.allocationByteCount

            // The cache is created on first use under the class monitor; the nested synchronized
            // on the same monitor is re-entrant, so it does not deadlock.
            val logger = synchronized(AnalyticsLoggerProvider::class.java) {
                val loggerOptions = LoggerOptions()
                synchronized(AnalyticsLoggerProvider::class.java) {
                    if (AnalyticsLoggerProvider.cache == null) {
                        AnalyticsLoggerProvider.cache = LoggerCache(0)
                    }
                    AnalyticsLoggerProvider.cache.get(loggerOptions) as unnamed.AnalyticsLogger
                }
            }

            val constructionTime = SystemClock.elapsedRealtime() - startTime
            val event = LoggingEvent.INPUT_IMAGE_CONSTRUCTION
            val versionTask = logger.versionTask
            val now = SystemClock.elapsedRealtime()
            // Example of the throttle: if the event was last logged at 10000 ms and now is 35000,
            // 25000 is not above 30000 and nothing is sent; at 41000 the difference is 31000, so
            // the event is sent and the stamp is updated.
            val lastLogTimes = logger.lastLogTimes

            // The image construction is logged at most once every 30 seconds
            if (lastLogTimes[event] == null || now - (lastLogTimes[event] as Long) > 30000L) {
                lastLogTimes[event] = now
                val imageInfoBuilder = ImageInfoBuilder(9)
                imageInfoBuilder.format = ImageFormatType.BITMAP
                imageInfoBuilder.source = ImageSourceType.BITMAP
                // The 0x7fffffff masks clear the sign bit so each size field is non-negative;
                // durationMs gets the same treatment with a Long mask.
                imageInfoBuilder.byteCount = allocationByteCount and 0x7fffffff
                imageInfoBuilder.height = height and 0x7fffffff
                imageInfoBuilder.width = width and 0x7fffffff
                imageInfoBuilder.durationMs = 0x7fffffffffffffffL and constructionTime
                imageInfoBuilder.rotation = 0
                val imageInfo = ImageInfo(imageInfoBuilder)
                val eventBuilder = EventBuilder(22, false)
                eventBuilder.imageInfo = imageInfo
                val logEvent = LogEvent(eventBuilder)
                // The resolved version is used only if its task has already succeeded; otherwise
                // the version comes from the resolver keyed on the library name, so logging never
                // waits for the task.
                val version = if (versionTask.isSuccessful()) {
                    versionTask.getResult() as String
                } else {
                    VersionResolver.DEFAULT.resolve(logger.libraryName)
                }
                // Sending is handed to a background executor so process does not block on it.
                BackgroundExecutor.INSTANCE.execute(LogTask(logger, logEvent, version))
            }

            // Locking on the detector orders the closed check against the start of detection. A
            // closed detector, or an image under 32 px in either dimension, yields an
            // already-failed task instead of a thrown exception, so these errors flow through the
            // same listeners as detection failures.
            val task: VisionTask = synchronized(thisDetector) {
                if (thisDetector.closed.get()) {
                    VisionTasks.forException(DetectorException("This detector is already closed!", 14))
                } else if (firebaseImage.width >= 32 && firebaseImage.height >= 32) {
                    thisDetector.taskRunner.run(
                        thisDetector.executor,
                        DetectCallable(thisDetector, firebaseImage),
                        thisDetector.cancellationSource.token as TaskContinuation
                    )
                } else {
                    VisionTasks.forException(
                        DetectorException("InputImage width and height should be at least 32!", 3)
                    )
                }
            }

            val continuation = TaskContinuation()
            // The continuation holds the detector and is applied to the detection result through
            // continueWith.
            continuation.detector = thisDetector
            val resultTask = task.continueWith(continuation)

            // The success, failure and completion handlers each capture this scanner and the
            // timestamp. Success and failure run on TaskExecutors.DEFAULT, while completion is
            // registered without an explicit executor.
            val successHandler = SuccessHandler(this, timestamp)
            val successListener = ListenerAdapter(20, successHandler)
            val executor = TaskExecutors.DEFAULT

            resultTask.addOnSuccessListener(executor, successListener)

            resultTask.addOnFailureListener(executor, TransportContextUpdater(this, timestamp))

            resultTask.addOnCompleteListener(TransportContextUpdater(this, timestamp))
        }
    }
}

/**
 * Reverses asVisionFormat for single values; a combined mask such as 2304 maps to "UNKNOWN".
 */
internal fun Int.asString(): String {
    return when (this) {
        256 -> "QR"
        2048 -> "PDF417"
        else -> "UNKNOWN"
    }
}

/**
 * The when has no else branch, so a new BarcodeFormat value will not compile until it gets a
 * number here. The numbers must be distinct bits so that setup can OR them together.
 */
private fun BarcodeFormat.asVisionFormat(): Int {
    return when (this) {
        BarcodeFormat.QR_CODE -> 256
        BarcodeFormat.PDF_417 -> 2048
    }
}
