package com.ixrerex.core.overlay

import android.content.Context
import android.view.View
import com.ixrerex.core.extraction.ExtractionUpdateInterface

/** What an extraction draws over the camera preview. */
abstract class Overlay(context: Context) : View(context) {
    /** The extraction's latest update. */
    open fun update(update: ExtractionUpdateInterface) = Unit
}
