/*
 * Holds one decoded barcode as a format name plus raw bytes, and writes it to JSON with the bytes
 * Base64-encoded. Equality and hashing use the byte content, so equal reads count as duplicates.
 */
package com.ixrerex.core.extraction.barcode.model

import android.util.Base64
import org.json.JSONObject
import java.io.Serializable

data class Barcode(val format: String, val bytes: ByteArray) : Serializable {

    fun toJson() = JSONObject().apply {
        this.put("format", format)
        // NO_WRAP keeps the encoded data on a single line.
        this.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    // compares the byte content instead of the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Barcode
        if (format != other.format) return false
        return bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        var result = format.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }

}
