package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** A model read from one section of the session's settings. */
abstract class SettingsModel : StaticModel {
    private var loaded = false

    protected abstract fun read(json: JSONObject)

    override fun clear() {
        loaded = false
        read(JSONObject())
    }

    override fun fromModel(data: String) = fromString(data)

    override fun fromString(data: String) {
        read(JSONObject(data))
        loaded = true
    }

    override fun isEmpty() = !loaded
}

/** Timeouts, in ms. */
@PersistWith("TimeoutModel")
class TimeoutModel : SettingsModel() {
    var cdn = 30_000

    override fun read(json: JSONObject) {
        cdn = json.optInt("cdn", 30_000)
    }
}

/** Which extraction the session uses. */
@PersistWith("ExtractionModeModel")
class ExtractionModeModel : SettingsModel() {
    var docFinderEnabled = false

    override fun read(json: JSONObject) {
        docFinderEnabled = json.optBoolean("docFinderEnabled")
    }
}

/** When the capture falls back to a plainer way, per part ([id]: the ID document). */
@PersistWith("CaptureFallbackPolicyModel")
class CaptureFallbackPolicyModel : SettingsModel() {
    val id = Policy()

    class Policy {
        /** Strict: the capture waits for its models rather than falling back. */
        var isEffectiveStrictLevel = false
    }

    override fun read(json: JSONObject) {
        id.isEffectiveStrictLevel = json.optJSONObject("id")?.optBoolean("strict") ?: false
    }
}

/** The settings of the document finder. */
@PersistWith("DocfinderSettingsModel")
class DocfinderSettingsModel : SettingsModel() {
    var settings = JSONObject()

    override fun read(json: JSONObject) {
        settings = json
    }
}

/** How images are uploaded: [uploadImageResolution] (null: the default). */
@PersistWith("UploadSettingsModel")
class UploadSettingsModel : SettingsModel() {
    var uploadImageResolution: UploadResolution? = null

    override fun read(json: JSONObject) {
        uploadImageResolution = UploadResolution.entries.firstOrNull { it.name == json.optString("uploadImageResolution") }
    }
}
