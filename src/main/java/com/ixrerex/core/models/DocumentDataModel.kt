package com.ixrerex.core.models

import org.json.JSONObject

/** A document's data that its scan part's upload request carries. */
open class DocumentDataModel {
    /** Puts the data into [request]; the base has none of its own. */
    open fun fillRequest(request: JSONObject, scanPart: ScanPartModel) = Unit

    fun appendValue(request: JSONObject, key: String, value: Any) {
        request.put(key, value)
    }
}
