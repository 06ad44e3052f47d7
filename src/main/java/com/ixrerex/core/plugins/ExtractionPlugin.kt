package com.ixrerex.core.plugins

import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.overlay.Overlay

/** A plug-in that extracts a scan part's data from camera frames; it may preload what it needs. */
interface ExtractionPlugin : Plugin {
    fun getOverlay(mobileContext: MobileContext): Overlay

    fun getExtractionClient(controller: Controller): ExtractionClient

    fun isApplicableFor(controller: Controller, model: ScanPartModel): Boolean = true

    /** What it needs is there. */
    fun isPreloaded(controller: Controller): Boolean

    /** It can run now. */
    fun isUsable(controller: Controller): Boolean

    fun preload(controller: Controller) = Unit

    fun unload() = Unit
}
