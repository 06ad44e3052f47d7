package com.ixrerex.core.extraction.barcode.scanner

import android.graphics.Bitmap
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat

interface BarcodeScannerInterface {

    /**
     * Results are not returned; they arrive through the listeners set below.
     */
    fun process(timestamp: Long, bitmap: Bitmap)
    fun destroy()

    val isInitialized: Boolean

    /**
     * Sets the [onSuccess] listener that is notified when a barcode was processed successfully
     */
    fun setOnSuccessListener(onSuccess: (timestamp: Long, barcodes: List<Barcode>) -> Unit)

    /**
     * Sets the [onError] listener that is notified when barcode processing failed
     */
    fun setOnErrorListener(onError: (timestamp: Long, exception: Exception) -> Unit)

    /**
     * Sets the [onCompletion] listener that is notified when barcode processing completed
     */
    fun setOnCompletionListener(onCompletion: (timestamp: Long) -> Unit)

    /**
     * Returns false when the scanner could not be configured, for example on an empty format list;
     * process needs a successful setup first.
     */
    fun setup(formats: List<BarcodeFormat>): Boolean
}
