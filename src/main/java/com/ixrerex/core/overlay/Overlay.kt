package com.ixrerex.core.overlay

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import com.ixrerex.core.extraction.ExtractionUpdateInterface

/** What an extraction draws over the camera preview. */
abstract class Overlay(context: Context) : View(context) {
    companion object {
        /** The value of the attribute at [index] of [attrs], null where it has none. */
        fun attributeValue(attrs: TypedArray, index: Int): Any? = attrs.peekValue(index)
    }

    /** The extraction's latest update. */
    open fun update(update: ExtractionUpdateInterface) = Unit
}
