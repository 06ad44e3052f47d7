package com.ixrerex.core.processor.frame

/** A part's full frame is kept as its reference image, saved for [image]'s classifier at its JPEG quality. */
class FullFrameProcessorConfig(val image: Image) {
    class Image(val classifier: String?, val compressionQuality: Int?)
}
