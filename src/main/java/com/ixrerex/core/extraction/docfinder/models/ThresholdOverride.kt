package com.ixrerex.core.extraction.docfinder.models

import java.io.Serializable

/**
 * A conditional threshold override that replaces the default threshold for one or more
 * decision heads when a specific (country, idType, classifier) combination is encountered.
 *
 * The [filter] is a semicolon-separated triple (parsed into [filterParts]) matched
 * against the runtime classification keys via [matches].
 *
 * Individual threshold fields are nullable: `null` means "leave the default unchanged".
 *
 * @property filter Semicolon-separated filter, `country;idtype;classifier`.
 * @property country Override for the country threshold, or `null` to keep default.
 * @property idType Override for the id-type threshold, or `null` to keep default.
 * @property classifier Override for the classifier threshold, or `null` to keep default.
 */
data class ThresholdOverride(
    val filter: String,
    val country: Float?,
    val idType: Float?,
    val classifier: Float?
) : Serializable {

    /** Pre-split filter components: `[country, idtype, classifier]`. */
    private val filterParts: List<String> = filter.split(";")

    /**
     * Returns `true` if this override applies to the given classification keys.
     * Each part matches if it equals `"*"` (wildcard) or the corresponding key.
     */
    fun matches(countryInput: String, idtypeInput: String, classifierInput: String): Boolean {
        // Each part must equal its key exactly or be "*". "*" matches a whole part only, not a
        // prefix. For example, "US;*;*" matches any id type and classifier for country "US". Parts
        // after the third are never checked.
        return (filterParts[0] == "*" || filterParts[0] == countryInput) &&
                (filterParts[1] == "*" || filterParts[1] == idtypeInput) &&
                (filterParts[2] == "*" || filterParts[2] == classifierInput)
    }
}
