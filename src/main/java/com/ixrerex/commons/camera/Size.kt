package com.ixrerex.commons.camera

/** A size in pixels. */
data class Size(val width: Int, val height: Int) {
    val ratio: Float get() = width.toFloat() / height

    val pixelCount: Int get() = width * height

    fun toAndroidSize() = android.util.Size(width, height)

    fun isEmpty() = width == 0 || height == 0

    fun flip() = Size(height, width)

    fun isExactly(other: Size) = width == other.width && height == other.height
}

val EMPTY_SIZE = Size(0, 0)
