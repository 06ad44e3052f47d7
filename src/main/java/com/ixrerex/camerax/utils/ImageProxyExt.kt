package com.ixrerex.camerax.utils

import unnamed.ImageProxy

/** The bytes of the image's single plane (a JPEG). */
val ImageProxy.singlePlaneByteArray: ByteArray
    get() = planes[0].buffer.let { buffer -> buffer.rewind(); ByteArray(buffer.remaining()).also { buffer.get(it) } }
