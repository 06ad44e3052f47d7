package com.ixrerex.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size

fun Bitmap.scale(size: Size, filter: Boolean): Bitmap = Bitmap.createScaledBitmap(this, size.width, size.height, filter)

/** Turned clockwise by [degrees] (quarter turns); the original is recycled where [recycle]. */
fun Bitmap.rotate(degrees: Int, recycle: Boolean): Bitmap {
    val turns = (degrees / 90 % 4 + 4) % 4
    if (turns == 0) return this
    val src = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    val w = if (turns == 2) width else height
    val h = if (turns == 2) height else width
    val dst = IntArray(w * h)
    for (y in 0 until height) for (x in 0 until width) {
        dst[when (turns) {
            1 -> x * w + (height - 1 - y)
            2 -> (height - 1 - y) * w + (width - 1 - x)
            else -> (width - 1 - x) * w + y
        }] = src[y * width + x]
    }
    if (recycle) recycle()
    return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888)
}

/** An NV21 image (Y plane, then interleaved V/U at half resolution) as ARGB. */
fun ByteArray.nv21ToBitmap(width: Int, height: Int): Bitmap {
    val pixels = IntArray(width * height)
    for (row in 0 until height) for (col in 0 until width) {
        val y = (this[row * width + col].toInt() and 0xff).toFloat()
        val uv = width * height + (row / 2) * width + (col / 2) * 2
        val v = (this[uv].toInt() and 0xff) - 128f
        val u = (this[uv + 1].toInt() and 0xff) - 128f
        fun c(x: Float) = x.toInt().coerceIn(0, 255)
        pixels[row * width + col] = (0xff shl 24) or (c(y + 1.402f * v) shl 16) or (c(y - 0.344f * u - 0.714f * v) shl 8) or c(y + 1.772f * u)
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/** [rect] of the surface, clamped to it, in [bitmap]'s pixels (the bitmap covers the surface). */
private fun Bitmap.cropSurfaceRect(surface: Size, rect: Rect?, margin: Float = 0f): Bitmap {
    if (rect == null || surface.isEmpty()) return this
    val sx = width.toFloat() / surface.width
    val sy = height.toFloat() / surface.height
    val mx = rect.width() * margin
    val my = rect.height() * margin
    val left = ((rect.left - mx) * sx).toInt().coerceIn(0, width - 1)
    val top = ((rect.top - my) * sy).toInt().coerceIn(0, height - 1)
    val right = ((rect.right + mx) * sx).toInt().coerceIn(left + 1, width)
    val bottom = ((rect.bottom + my) * sy).toInt().coerceIn(top + 1, height)
    return Bitmap.createBitmap(this, left, top, right - left, bottom - top)
}

/** The frame turned upright, scaled onto the surface where [scale], and cut to [rect] of the surface. */
fun Bitmap.cropRotateScale(metadata: Frame.Metadata, cameraSettings: CameraSettings, rect: Rect?, scale: Boolean = true): Bitmap {
    val upright = rotate(metadata.rotation, false)
    val surface = cameraSettings.surface
    val scaled = if (scale && !surface.isEmpty()) upright.scale(surface, true) else upright
    return scaled.cropSurfaceRect(surface, rect)
}

/** The still capture (JPEG) turned upright and cut to the preview's [cropRect], widened by [cropMargin] of it on each side. */
fun applyPreviewFrameCropToHighResolutionFrame(
    frame: Frame,
    cameraSettings: CameraSettings,
    cropRect: Rect?,
    crop: Boolean = true,
    cropMargin: Float = 0f,
): Bitmap {
    val image = BitmapFactory.decodeByteArray(frame.byteArray, 0, frame.byteArray.size).rotate(frame.metadata.rotation, true)
    return if (crop) image.cropSurfaceRect(cameraSettings.surface, cropRect, cropMargin) else image
}
