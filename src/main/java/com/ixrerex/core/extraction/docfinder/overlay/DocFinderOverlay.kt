package com.ixrerex.core.extraction.docfinder.overlay

import com.ixrerex.core.MobileContext
import com.ixrerex.core.overlay.Overlay

/** The document finder's overlay over the camera preview. */
class DocFinderOverlay(context: MobileContext) : Overlay(context)
