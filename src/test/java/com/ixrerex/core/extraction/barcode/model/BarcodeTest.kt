package com.ixrerex.core.extraction.barcode.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeTest {

    @Test
    fun jsonFormCarriesTheFormatAndTheBytesInBase64() {
        val barcode = Barcode("PDF_417", ByteArray(60) { it.toByte() })
        val json = barcode.toJson()
        assertEquals("PDF_417", json.getString("format"))
        // 60 bytes make 80 characters: on one line, unwrapped.
        assertEquals(
            "AAECAwQFBgcICQoLDA0ODxAREhMUFRYXGBkaGxwdHh8gISIjJCUmJygpKissLS4vMDEyMzQ1Njc4OTo7",
            json.getString("data"),
        )
        // Equal content makes equal barcodes, so duplicates drop out of a set.
        assertEquals(1, setOf(barcode, Barcode("PDF_417", ByteArray(60) { it.toByte() })).size)
    }
}
