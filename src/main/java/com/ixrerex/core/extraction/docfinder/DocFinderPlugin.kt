/*
 * Plugs the document finder into extraction: it supplies the overlay and a DocFinderClient, and
 * decides readiness from CDN-hosted models. preload starts loading the finder model, the on-device
 * classifier and, when none are loaded yet, the classifier thresholds. isPreloaded and isUsable
 * then query the same CDNFeatureModel entries. Missing or bundled models are reported as analytics
 * events, and a thresholds file that cannot be read is cleaned from the CDN store.
 */
package com.ixrerex.core.extraction.docfinder

import androidx.annotation.Keep
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.extraction.docfinder.overlay.DocFinderOverlay
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin
import java.io.BufferedInputStream

@Keep
public class DocFinderPlugin : ExtractionPlugin {

    override val version: String = "4.19.1 (7)"

    override fun getOverlay(mobileContext: MobileContext): Overlay {
        return DocFinderOverlay(mobileContext)
    }

    override fun getExtractionClient(controller: Controller): ExtractionClient {
        // The client receives the DocfinderSettingsModel held by the controller's data manager
        // when the client is created.
        return DocFinderClient(
            controller.context,
            controller.scopeProvider,
            controller.dataManager[DocfinderSettingsModel::class.java]
        )
    }

    override fun isApplicableFor(controller: Controller, model: ScanPartModel): Boolean {
        // Adds nothing to the inherited check.
        return super.isApplicableFor(controller, model)
    }

    override fun isPreloaded(controller: Controller): Boolean {
        val cdn = controller.dataManager[CDNFeatureModel::class.java]
        // Checks the finder model and the classifier through a single has call.
        return cdn.has("docfinderModel", "classifierOnDeviceV2")
    }

    override fun isUsable(controller: Controller): Boolean {
        val cdn = controller.dataManager[CDNFeatureModel::class.java]

        val isAvailable = cdn.has("docfinderModel")
        val isStrictCaptureFallback =
            controller.dataManager[CaptureFallbackPolicyModel::class.java].id.isEffectiveStrictLevel
        val isDownloading = cdn.isDownloadInProgress("docfinderModel")

        // The plugin is usable when the model is present, or when the fallback policy is at strict
        // level and the download is still running. Example: an absent model with strict policy and
        // an active download gives true, while an absent model without strict policy gives false
        // and logs docFinderModelNotAvailable.
        val result = isAvailable || (isStrictCaptureFallback && isDownloading)
        if (!result) {
            Analytics.add(MobileEvents.misc("docFinderModelNotAvailable"))
        }

        // A missing classifier is only reported and does not change the result.
        if (!cdn.has("classifierOnDeviceV2")) {
            Analytics.add(MobileEvents.misc("classifierOnDeviceNotAvailable"))
        }

        // Even a ready model is unusable when ExtractionModeModel has docFinderEnabled off.
        return result && controller.dataManager[ExtractionModeModel::class.java].docFinderEnabled
    }

    override fun preload(controller: Controller) {
        super.preload(controller)

        val timeout = controller.dataManager[TimeoutModel::class.java]
        val cdn = controller.dataManager[CDNFeatureModel::class.java]
        // Each model loads with the CDN timeout from TimeoutModel, and an entry that is an asset
        // file is reported as bundled.
        cdn.load("docfinderModel", timeout.cdn)
        cdn["docfinderModel"]?.let {
            if (it.isAssetFile) {
                Analytics.add(MobileEvents.misc("docFinderInBundle"))
            }
        }
        cdn.load("classifierOnDeviceV2", timeout.cdn)
        cdn["classifierOnDeviceV2"]?.let {
            if (it.isAssetFile) {
                Analytics.add(MobileEvents.misc("classifierOnDeviceInBundle"))
            }
        }

        val thresholds = controller.dataManager[ThresholdModel::class.java]
        // Thresholds are fetched only when none are loaded, and the listener fills this same
        // ThresholdModel instance.
        if (thresholds.isEmpty) {
            cdn.load("classifierOnDeviceThresholds", timeout.cdn, object :
                    CDNDownloadListener() {
                override suspend fun onProgressDone(data: Boolean?) {
                    super.onProgressDone(data)
                    try {
                        // Checked again because thresholds may have been filled between the
                        // request and this callback. A missing entry or stream also ends the
                        // callback silently.
                        if (!thresholds.isEmpty) return
                        val entry = cdn["classifierOnDeviceThresholds"] ?: return
                        val stream = BufferedInputStream(entry.getStream(controller.context) ?: return)
                        // use closes the stream on success or on error, and the bytes are decoded
                        // as UTF-8 text before fromString parses them.
                        stream.use {
                            thresholds.fromString(String(it.readBytes()))
                        }
                    } catch (e: CDNModelException.DecryptionFailed) {
                        Log.printStackTrace(e)
                        cdn.clean("classifierOnDeviceThresholds")
                        Analytics.add(MobileEvents.misc("classifierOnDeviceThresholdsDecryptionFailed"))
                    } catch (e: Exception) {
                        Log.printStackTrace(e)
                        cdn.clean("classifierOnDeviceThresholds")
                    }
                }
            })
        }
    }

    override fun unload() {
        // Only defers to the inherited unload.
        super.unload()
    }
}
