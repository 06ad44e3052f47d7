package com.ixrerex.core.extraction.docfinder.models

import com.ixrerex.core.util.optFloat
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale

/**
 * Holds per-head threshold defaults: a global value (from `defaults.{head}.global`)
 * and a map of class-specific values (from uppercase keys like "US", "IN").
 */
data class HeadDefaults(val global: Float, val map: Map<String, Float>) : Serializable {

    /**
     * A head whose global is 0 and which has no class keys counts as empty, even if the 0 was set
     * explicitly.
     */
    fun isEmpty(): Boolean = global == 0f && map.isEmpty()

    /**
     * Lookup is exact and case-sensitive, so the key must be uppercased to match stored keys.
     * Unknown keys fall back to global.
     */
    fun resolve(value: String): Float = map.getOrDefault(value, global)

    companion object {
        fun empty(): HeadDefaults = HeadDefaults(0f, emptyMap())

        /**
         * Parses a JSON object holding a `"global"` key and class-specific keys.
         * The "global" key is treated as the fallback; all other keys are parsed
         * as class → threshold mappings.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): HeadDefaults {
            val global = json.optFloat("global", 0f)
            val map = mutableMapOf<String, Float>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (key == "global") continue
                // Keys are uppercased with a fixed locale, so "us" and "US" land on the same entry
                // and one overwrites the other.
                map[key.uppercase(Locale.ENGLISH)] = json.optFloat(key, 0f)
            }
            return HeadDefaults(global, map)
        }
    }
}
