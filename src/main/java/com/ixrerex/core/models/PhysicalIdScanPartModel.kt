package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.processor.frame.FullFrameProcessorConfig
import org.json.JSONObject

/**
 * The side of a physical ID to scan, read from the part's JSON: `{"side": "FRONT", "uhd": true}`; a side that carries
 * a barcode has `"barcode": true`, and `"fullFrame": {"classifier": .., "compressionQuality": ..}` keeps its full frame.
 */
class PhysicalIdScanPartModel : ScanPartModel(), StaticModel {
    var side = ""
        private set
    var uhdImageRequired = false
        private set
    var barcode = false
        private set
    var processorConfigs: List<Any> = emptyList()
        private set

    override fun clear() {
        side = ""
        uhdImageRequired = false
        barcode = false
        processorConfigs = emptyList()
    }

    override fun fromModel(data: String) = fromString(data)

    override fun fromString(data: String) {
        val json = JSONObject(data)
        side = json.getString("side")
        uhdImageRequired = json.optBoolean("uhd")
        barcode = json.optBoolean("barcode")
        processorConfigs = listOfNotNull(json.optJSONObject("fullFrame")?.let {
            FullFrameProcessorConfig(FullFrameProcessorConfig.Image(it.optString("classifier", null), it.optInt("compressionQuality").takeIf { q -> q > 0 }))
        })
    }

    override fun isEmpty() = side.isEmpty()
}
