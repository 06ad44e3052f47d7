package com.ixrerex.core.extraction.docfinder.extraction

import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.scope.ScopeProviderInterface

/** Finds the ID document in camera frames, with the settings of the session. */
class DocFinderClient(
    context: MobileContext,
    scopeProvider: ScopeProviderInterface,
    val settings: DocfinderSettingsModel,
) : ExtractionClient(context, scopeProvider)
