/*
 * Declares how corner-detection classifiers are created from a model buffer and thread count, with
 * the input size defaulting to CornerDetectionClassifier's 224x224.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import java.nio.ByteBuffer

internal interface CornerDetectionClassifierFactory {
      fun generate(
            tfliteModel: ByteBuffer,
            numThreads: Int,
            inputImageSizeX: Int = CornerDetectionClassifier.IMAGE_SIZE_X,
            inputImageSizeY: Int = CornerDetectionClassifier.IMAGE_SIZE_Y,
      ) : CornerDetectionClassifierInterface
}
