/*
 * Runs a multi-head TensorFlow Lite classifier on a bitmap and reports, for each head, the best
 * label, its confidence and the threshold in effect. The constructor reads the model's
 * serving_default signature and metadata to learn each head's name and labels, and it sizes one
 * output buffer per head. When the ThresholdModel is empty, it may also load on-device thresholds
 * into it. recognizeMultiHeadOutput converts the bitmap, runs inference into those buffers, picks
 * each head's winner, resolves thresholds and wraps the entries in a DocumentClassifierResult. A
 * head's position among the labelsMap keys is its index in classificationResultMap.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.docfinder.models.ResolvedThresholds
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import java.nio.ByteBuffer
import org.tensorflow.lite.Tensor
import org.tensorflow.lite.support.metadata.MetadataExtractor

@Keep
internal class DocumentClassifier(
      tfliteModel: ByteBuffer,
      numThreads: Int,
      private val thresholdModel: ThresholdModel,
      inputImageSizeX: Int = IMAGE_SIZE_X,
      inputImageSizeY: Int = IMAGE_SIZE_Y,
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY), DocumentClassifierInterface {

      /**
       * Interpreter output map: key i is output tensor i, and its value is a [1][label count]
       * float array filled by runForMultipleInputsOutputs.
       */
      private var classificationResultMap = mutableMapOf<Int, Any?>()
      /**
       * Maps each head name to its labels. Entries are added in output-tensor order, and the map
       * keeps insertion order.
       */
      private val labelsMap = mutableMapOf<String, Array<String>>()

      init {
            // Signature output names paired with their tensors; without an interpreter both lists
            // are empty and the classifier has no heads.
            val outputSignatures = tflite?.getSignatureOutputs("serving_default") ?: emptyArray()
            val outputTensors = outputSignatures.zip(
                  outputSignatures.map {
                        tflite?.getOutputTensorFromSignature(it, "serving_default")
                  }
            )

            val actualTensors = mutableListOf<Tensor?>()
            for (i in 0 until (tflite?.outputTensorCount ?: 0)) {
                  actualTensors.add(tflite?.getOutputTensor(i))
            }
            // Reorders the signature names to match the interpreter's output indices by comparing
            // tensor names; a tensor with no matching signature name is dropped.
            val orderedOutputSignatures =
                  actualTensors.mapNotNull { outputTensors.firstNotNullOfOrNull { e -> if (e.second?.name() == it?.name()) e.first else null } }

            val metadataExtractor = MetadataExtractor(tfliteModel)
            if (!metadataExtractor.hasMetadata()) {
                  Log.d("DocumentClassifier", "Extractor doesn't have metadata")
            } else {
                  orderedOutputSignatures.forEach {
                        // The labels file is the first associated file whose name contains the
                        // head name. Each head needs such a file for labelsMap positions to line
                        // up with tensor indices.
                        val labelsFileName = metadataExtractor.associatedFileNames.firstOrNull { e ->
                              e.contains(it)
                        }
                        if (!labelsFileName.isNullOrEmpty()) {
                              val labelsFileInputStream = metadataExtractor.getAssociatedFile(labelsFileName)
                              // Produces one label per line after trimming, e.g. "front\nback\r\n"
                              // gives [front, back]; runs of line breaks count as one separator.
                              val labels = labelsFileInputStream.readBytes()
                                    .toString(Charsets.UTF_8)
                                    .trim()
                                    .split("[\r\n]+".toRegex())
                                    .toTypedArray()
                              labelsMap[it] = labels
                        }
                  }

                  // Model-bundled thresholds are used only when none were supplied. A missing
                  // threshold file passes an empty string to fromModel, and the analytics event is
                  // still sent.
                  if (thresholdModel.isEmpty) {
                        val thresholdFileName = metadataExtractor.associatedFileNames.firstOrNull { e ->
                              e.contains("threshold")
                        }

                        val thresholds = if (thresholdFileName.isNullOrEmpty())
                              ""
                        else
                              metadataExtractor.getAssociatedFile(thresholdFileName).readBytes().toString(Charsets.UTF_8)

                        thresholdModel.fromModel(thresholds)

                        // Send this event ONLY if we're falling back to using On-Device thresholds.
                        Analytics.add(MobileEvents.misc("classifierOnDeviceThresholdsFallback"))
                  }
            }

            // Creates one buffer per head, sized by its label count, so the labels file length
            // must equal the head's output width. Without metadata this map stays empty and
            // results carry no entries.
            val classes = labelsMap.values.toTypedArray()
            for (index in 0 until classes.size) {
                  classificationResultMap[index] = Array(1) {
                        FloatArray(classes[index].size)
                  }
            }
      }

      private fun findWinners(): Map<String, Pair<String, Float>> {
            val result = mutableMapOf<String, Pair<String, Float>>()
            labelsMap.keys.forEach {
                  result[it] = getHighestConfidenceFor(it)
            }
            return result
      }

      /**
       * Picks the first index holding the maximum, e.g. [0.1, 0.7, 0.2] with labels [front, back,
       * none] gives (back, 0.7). If the output contains a NaN, the maximum is NaN. No element
       * equals NaN, so the label becomes "-".
       */
      private fun getHighestConfidenceFor(type: String): Pair<String, Float> {
            val output = getOutputMapFor(type)
            val confidence = output.max()
            val winnerIndex = output.indexOfFirst { it == confidence }
            return Pair(
                  if (winnerIndex < 0) "-" else labelsMap[type]?.get(winnerIndex) ?: "-",
                  confidence
            )
      }

      private fun getOutputMapFor(type: String): FloatArray {
            // Returns an empty array for an unknown head or one without a buffer slot.
            val typeIndex = labelsMap.keys.indexOf(type)
            if (typeIndex < 0 || classificationResultMap.size <= typeIndex) {
                  return floatArrayOf()
            }
            val map = classificationResultMap[typeIndex]
            return (map as? Array<FloatArray>)?.firstOrNull() ?: floatArrayOf()
      }

      /**
       * Builds one entry per head, pairing its winner with the threshold the resolved set gives
       * for that head's key.
       */
      private fun getResultEntries(highestConfidences: Map<String, Pair<String, Float>>, thresholds: ResolvedThresholds): List<DocumentClassifierResult.Entry> {
            val results = mutableListOf<DocumentClassifierResult.Entry>()
            highestConfidences.forEach {
                  val (label, confidence) = it.value
                  results.add(
                        DocumentClassifierResult.Entry(
                              key = it.key,
                              label = label,
                              confidence = confidence,
                              threshold = thresholds.forKey(it.key),
                        )
                  )
            }
            return results
      }

      override val currentModelType: ModelType
            get() = ModelType.CLASSIFICATION

      override fun recognizeMultiHeadOutput(
            bitmap: Bitmap,
      ): DocumentClassifierResult {
            // Bitmap conversion must come before runInference, which reads imgData.
            convertBitmapToByteBuffer(bitmap)

            // Run the inference call.
            val startTime = System.currentTimeMillis()
            runInference()
            val endTime = System.currentTimeMillis()
            Log.v(
                  "DocumentClassifier", "Running inference took " + (endTime - startTime) + "ms"
            )

            val highestConfidences = findWinners()
            // Thresholds are resolved from the model and the winners before the entries are built.
            val resolvedThresholds = resolve(thresholdModel, highestConfidences)

            return DocumentClassifierResult(getResultEntries(highestConfidences, resolvedThresholds))
      }

      /** Runs tflite inference.  */
      override fun runInference() {
            try {
                  // Output i lands in classificationResultMap[i]. Each head's winner is then
                  // logged right away.
                  tflite?.runForMultipleInputsOutputs(arrayOf(imgData), classificationResultMap)

                  labelsMap.keys.forEach {
                        val highestConfResult = getHighestConfidenceFor(it)
                        Log.w("DocumentClassifier", "$it: ${highestConfResult.first}; conf: ${highestConfResult.second}")
                  }
            } catch (e: IllegalArgumentException) {
                  // A failed run is only logged. The buffers keep the previous run's scores, and
                  // findWinners then reports those.
                  Log.w("DocumentClassifier", "Error on running inference", e)
            }
      }

      companion object {
            /**
             * Default input size, also used as the defaults of DocumentClassifierFactory.generate.
             */
            const val IMAGE_SIZE_X = 224
            const val IMAGE_SIZE_Y = 224
      }
}
