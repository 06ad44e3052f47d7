package com.ixrerex.core.extraction.liveness.extraction

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.data.scan.FileData

/** The liveness result: its images and the engine's data blob. */
class LivenessDataModel(val frames: Array<ImageData>?, val blob: FileData?)
