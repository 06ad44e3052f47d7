package com.ixrerex.commons.camera

import android.hardware.camera2.params.ColorSpaceTransform

/** The 3x3 matrix as floats, row by row. */
fun ColorSpaceTransform.toFloatArray() = FloatArray(9) { getElement(it % 3, it / 3).toFloat() }
