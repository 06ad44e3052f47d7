/*
 * Declares how document classifiers are created from a model buffer, thread count and
 * ThresholdModel, with the input size defaulting to DocumentClassifier's 224x224.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import java.nio.ByteBuffer

internal interface DocumentClassifierFactory {
      fun generate(
            tfliteModel: ByteBuffer,
            numThreads: Int,
            thresholdModel: ThresholdModel,
            inputImageSizeX: Int = DocumentClassifier.IMAGE_SIZE_X,
            inputImageSizeY: Int = DocumentClassifier.IMAGE_SIZE_Y,
      ) : DocumentClassifierInterface
}
