package com.ixrerex.core.data.document

import com.ixrerex.sdk.document.IxrerexDocumentType

/** The document that on-device classification found: its country (ISO 3) and its type. */
data class ClassifiedDocument(val country: String, val type: IxrerexDocumentType)

/** A document's four corners in pixels, clockwise from the top left. */
data class CornerPoints(
    val topLeft: android.graphics.PointF,
    val topRight: android.graphics.PointF,
    val bottomRight: android.graphics.PointF,
    val bottomLeft: android.graphics.PointF,
) {
    val all get() = listOf(topLeft, topRight, bottomRight, bottomLeft)
}
