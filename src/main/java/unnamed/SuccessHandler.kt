package unnamed

import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.scanner.GoogleVisionScanner
import com.ixrerex.core.extraction.barcode.scanner.asString

/** The detector's barcodes of the frame at [timestamp], as the SDK's barcodes, to the scanner's success listener. */
class SuccessHandler(private val scanner: GoogleVisionScanner, private val timestamp: Long) {
    fun onSuccess(result: Any?) {
        val barcodes = (result as List<*>).mapNotNull { found -> (found as VisionBarcode).rawBytes?.let { Barcode(found.format.asString(), it) } }
        scanner.onSuccessListener?.invoke(timestamp, barcodes)
    }
}
