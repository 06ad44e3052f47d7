package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** The side of a physical ID to scan, read from the part's JSON: `{"side": "FRONT", "uhd": true}`. */
class PhysicalIdScanPartModel : ScanPartModel(), StaticModel {
    var side = ""
        private set
    var uhdImageRequired = false
        private set

    override fun clear() {
        side = ""
        uhdImageRequired = false
    }

    override fun fromModel(data: String) = fromString(data)

    override fun fromString(data: String) {
        val json = JSONObject(data)
        side = json.getString("side")
        uhdImageRequired = json.optBoolean("uhd")
    }

    override fun isEmpty() = side.isEmpty()
}
