/*
 * Runs a TensorFlow Lite model that regresses document corner coordinates from a bitmap and
 * returns them as a flat list. recognizeImage converts the bitmap into the input buffer, then
 * runInference fills the shared cornerCoords array, and recognizeImage reads that array back one
 * value per index. Both steps use per-instance buffers, which is why the entry point is
 * synchronized.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import com.ixrerex.commons.log.Log
import java.nio.ByteBuffer
import java.util.Locale

class CornerDetectionClassifier(
      tfliteModel: ByteBuffer,
      numThreads: Int,
      inputImageSizeX: Int = IMAGE_SIZE_X,
      inputImageSizeY: Int = IMAGE_SIZE_Y,
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY), CornerDetectionClassifierInterface {

      /** An array to hold inference results, to be feed into Tensorflow Lite as outputs.  */
      private val cornerCoords = Array(1) { FloatArray(8) }

      override val currentModelType: ModelType
            get() = ModelType.CORNER_DETECTION

      /** Runs inference and returns the classification results.  */
      @Synchronized
      override fun recognizeImage(
            bitmap: Bitmap,
      ): List<Recognition> {
            val recognitions = ArrayList<Recognition>()
            // An inactive classifier yields an empty list without touching the buffers.
            if (!isActive()) {
                  return recognitions
            }

            // Must come before runInference, which feeds imgData to the interpreter.
            convertBitmapToByteBuffer(bitmap)

            // Run the inference call.
            val startTime = System.currentTimeMillis()
            runInference()
            val endTime = System.currentTimeMillis()
            Log.v(
                  "CornerDetectionClassifier", "Running inference took " + (endTime - startTime) + "ms"
            )

            // Flattens the output into eight recognitions whose id is the index as a string; for
            // example index 5 carries the bottom-right y and index 6 the bottom-left x.
            cornerIndexRange.forEach {
                  recognitions.add(
                        Recognition(
                              it.toString(),
                              null,
                              cornerCoords[0][it],
                        )
                  )
            }
            return recognitions
      }

      /** Runs tflite inference.  */
      override fun runInference() {
            try {
                  // Interpreter.run writes the result straight into cornerCoords; when tflite is
                  // null nothing runs and the array keeps its old contents.
                  tflite?.run(imgData, cornerCoords)
                  Log.v(
                        "CornerDetectionClassifier",
                        String.format(
                              Locale.US,
                              "TL(%f, %f), TR(%f, %f), BR(%f, %f), BL(%f, %f)",
                              cornerCoords[0][0],
                              cornerCoords[0][1],
                              cornerCoords[0][2],
                              cornerCoords[0][3],
                              cornerCoords[0][4],
                              cornerCoords[0][5],
                              cornerCoords[0][6],
                              cornerCoords[0][7]
                        )
                  )
            } catch (e: IllegalArgumentException) {
                  // A failed run is only logged, so recognizeImage still returns eight entries
                  // built from the unchanged array.
                  Log.w("CornerDetectionClassifier", "Error on running inference", e)
            }
      }


      companion object {
            /**
             * 224x224 is the default input size, also used as the defaults of
             * CornerDetectionClassifierFactory.generate.
             */
            const val IMAGE_SIZE_X: Int = 224
            const val IMAGE_SIZE_Y: Int = 224

            private val cornerIndexRange = 0..7
      }
}
