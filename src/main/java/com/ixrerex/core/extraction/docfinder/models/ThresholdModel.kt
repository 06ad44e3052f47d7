package com.ixrerex.core.extraction.docfinder.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.commons.log.Log
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.map
import com.ixrerex.core.util.optFloat
import com.ixrerex.core.util.optFloatOrNull
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale

/**
 * Parsed model holding default operating-point thresholds for the three decision heads
 * (country, idtype, classifier), plus a list of conditional overrides.
 *
 * **JSON format** ([fromString]):
 * ```json
 * {
 *   "defaults": {
 *     "country":    { "global": ..., "<KEY>": ..., ... },
 *     "idtype":     { "global": ..., "<KEY>": ..., ... },
 *     "classifier": { "global": ..., "<KEY>": ..., ... }
 *   },
 *   "overrides": [
 *     { "filter": "<COUNTRY>;<IDTYPE>;<CLASSIFIER>",
 *       "country": ..., "idtype": ..., "classifier": ... }
 *   ]
 * }
 * ```
 *
 * **Resolution logic** ([resolve]):
 * - Start with the defaults from [countryDefaults], [idTypeDefaults], [classifierDefaults].
 * - Apply the first matching [ThresholdOverride] (keys and filters are uppercased, `*` wildcard).
 *
 * **Legacy format** ([fromModel]):
 * ```json
 * { "sdk": { "country_op_threshold": ..., "idtype_op_threshold": ..., "classifier_op_threshold": ... } }
 * ```
 * These are treated as global-only defaults with empty class maps and no overrides.
 */
@PersistWith("ThresholdModel")
class ThresholdModel : StaticModel, Serializable {

    var countryDefaults: HeadDefaults = HeadDefaults.empty()
    var idTypeDefaults: HeadDefaults = HeadDefaults.empty()
    var classifierDefaults: HeadDefaults = HeadDefaults.empty()
    var overrides: MutableList<ThresholdOverride> = mutableListOf()

    override fun clear() {
        countryDefaults = HeadDefaults.empty()
        idTypeDefaults = HeadDefaults.empty()
        classifierDefaults = HeadDefaults.empty()
        overrides.clear()
    }

    /**
     * Parses the legacy format where thresholds appear under
     * the `"sdk"` key. Creates global-only defaults.
     */
    override fun fromModel(thresholdsJsonString: String) {
        // Clearing first also drops overrides from an earlier load, since the legacy format
        // carries none.
        clear()
        // A missing "sdk" object is read as empty, so each head gets optFloat's default instead of
        // failing.
        val sdk = JSONObject(thresholdsJsonString).optJSONObject("sdk") ?: JSONObject()
        countryDefaults = HeadDefaults(sdk.optFloat("country_op_threshold"), emptyMap())
        idTypeDefaults = HeadDefaults(sdk.optFloat("idtype_op_threshold"), emptyMap())
        classifierDefaults = HeadDefaults(sdk.optFloat("classifier_op_threshold"), emptyMap())
    }

    override fun fromString(data: String) {
        try {
            clear()
            val root = JSONObject(data)
            val defaults = root.getJSONObject("defaults")
            countryDefaults = HeadDefaults.fromJson(defaults.getJSONObject("country"))
            idTypeDefaults = HeadDefaults.fromJson(defaults.getJSONObject("idtype"))
            classifierDefaults = HeadDefaults.fromJson(defaults.getJSONObject("classifier"))

            // "overrides" is required here, so a config without it fails as a whole and is reset
            // below.
            val arr = root.getJSONArray("overrides")
            // Filters are uppercased because resolve compares them against uppercased keys.
            overrides = arr.map { json: JSONObject ->
                val filter = json.getString("filter").uppercase(Locale.ENGLISH)

                // A missing head yields null, which leaves that head's default in place during
                // resolve.
                val country = json.optFloatOrNull("country")
                val idType = json.optFloatOrNull("idtype")
                val classifier = json.optFloatOrNull("classifier")

                ThresholdOverride(filter, country, idType, classifier)
            }
        } catch (err: Exception) {
            // Any parse failure resets all fields, so a half-read config never survives and
            // isEmpty then reports true.
            clear()
            Log.e("ThresholdModel", "Error parsing threshold config", err)
        }
    }

    /**
     * True if any single head lacks values, so the model counts as usable only when all three
     * heads are populated.
     */
    override fun isEmpty(): Boolean =
        countryDefaults.isEmpty() || idTypeDefaults.isEmpty() || classifierDefaults.isEmpty()

    /**
     * Resolves effective thresholds for the given classification keys by applying defaults
     * and then the first matching override.
     */
    fun resolve(country: String, idType: String, classifier: String): ResolvedThresholds {
        // A fixed locale keeps uppercasing independent of the device language, matching how keys
        // and filters were stored.
        val countryKey = country.uppercase(Locale.ENGLISH)
        val idTypeKey = idType.uppercase(Locale.ENGLISH)
        val classifierKey = classifier.uppercase(Locale.ENGLISH)

        var countryThreshold = countryDefaults.resolve(countryKey)
        var idTypeThreshold = idTypeDefaults.resolve(idTypeKey)
        var classifierThreshold = classifierDefaults.resolve(classifierKey)

        // Only the earliest matching override in list order applies, so specific filters must come
        // before broader wildcard ones. For example, with "US;*;*" listed before "US;PASSPORT;*",
        // the second never takes effect.
        overrides.firstOrNull { it.matches(countryKey, idTypeKey, classifierKey) }?.let { ovr ->
            ovr.country?.let { countryThreshold = it }
            ovr.idType?.let { idTypeThreshold = it }
            ovr.classifier?.let { classifierThreshold = it }
        }
        return ResolvedThresholds(countryThreshold, idTypeThreshold, classifierThreshold)
    }
}
