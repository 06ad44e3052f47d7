package com.ixrerex.core.extraction.docfinder.models

import java.io.Serializable

/**
 * The effective threshold for each of the three decision heads after
 * merging defaults with any applicable overrides.
 */
data class ResolvedThresholds(
    val country: Float,
    val idType: Float,
    val classifier: Float
) : Serializable {

    /**
     * Keys follow the JSON head names, so "idtype" is all lowercase. Any other key yields 0.
     */
    fun forKey(key: String): Float = when (key) {
        "country" -> country
        "idtype" -> idType
        "classifier" -> classifier
        else -> 0f
    }
}
