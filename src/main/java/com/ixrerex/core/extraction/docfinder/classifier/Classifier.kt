package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import com.ixrerex.core.extraction.docfinder.models.ResolvedThresholds
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.sdk.document.IxrerexDocumentType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.Interpreter

enum class ModelType { CORNER_DETECTION, CLASSIFICATION }

/** A TensorFlow Lite model that takes a sizeX x sizeY RGB image as floats in 0..1. */
abstract class Classifier(tfliteModel: ByteBuffer, numThreads: Int, private val sizeX: Int, private val sizeY: Int) {
    protected var tflite: Interpreter? = Interpreter(tfliteModel, Interpreter.Options().setNumThreads(numThreads))
    protected val imgData: ByteBuffer = ByteBuffer.allocateDirect(sizeX * sizeY * 3 * 4).order(ByteOrder.nativeOrder())

    abstract val currentModelType: ModelType

    abstract fun runInference()

    fun isActive() = tflite != null

    protected fun convertBitmapToByteBuffer(bitmap: Bitmap) {
        val pixels = IntArray(sizeX * sizeY)
        Bitmap.createScaledBitmap(bitmap, sizeX, sizeY, true).getPixels(pixels, 0, sizeX, 0, 0, sizeX, sizeY)
        imgData.rewind()
        for (p in pixels) {
            imgData.putFloat((p shr 16 and 0xff) / 255f)
            imgData.putFloat((p shr 8 and 0xff) / 255f)
            imgData.putFloat((p and 0xff) / 255f)
        }
        imgData.rewind()
    }

    /** One output of a model: for corners a coordinate by index (`id`), for classes a label's confidence. */
    class Recognition(val id: String, val title: String?, val confidence: Float)
}

interface CornerDetectionClassifierInterface {
    fun recognizeImage(bitmap: Bitmap): List<Classifier.Recognition>
}

internal interface DocumentClassifierInterface {
    fun recognizeMultiHeadOutput(bitmap: Bitmap): DocumentClassifierResult
}

/** The thresholds for the winning country, type and side. */
internal fun resolve(thresholdModel: ThresholdModel, winners: Map<String, Pair<String, Float>>): ResolvedThresholds =
    thresholdModel.resolve(winners["country"]?.first ?: "", winners["idtype"]?.first ?: "", winners["classifier"]?.first ?: "")

/** A head with no output: no label, never above its threshold. */
internal fun String.defaultEntryForKey() = DocumentClassifierResult.Entry(this, "-", 0f, 1f)

/** The document type of a classifier label ("PASSPORT", "ID_CARD", ...). */
fun IxrerexDocumentType.Companion.fromClassifiedType(label: String): IxrerexDocumentType? =
    IxrerexDocumentType.entries.firstOrNull { it.name.equals(label, true) }
