/*
 * Implements DocumentClassifierFactory by building a DocumentClassifier from the model buffer,
 * thread count, threshold model and input size. Each argument is passed straight to the
 * constructor, and the 224x224 defaults come from the interface.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import java.nio.ByteBuffer

internal class DefaultDocumentClassifierFactory : DocumentClassifierFactory {
      override fun generate(
            tfliteModel: ByteBuffer,
            numThreads: Int,
            thresholdModel: ThresholdModel,
            inputImageSizeX: Int,
            inputImageSizeY: Int
      ): DocumentClassifierInterface {
            return DocumentClassifier(tfliteModel, numThreads, thresholdModel, inputImageSizeX, inputImageSizeY)
      }
}
