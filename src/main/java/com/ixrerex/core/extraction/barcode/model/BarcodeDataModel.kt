/*
 * Collects the barcodes found during a scan and adds them to the outgoing request as a JSON array
 * under "barcodes", after the fields the parent class writes.
 */
package com.ixrerex.core.extraction.barcode.model

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.models.DocumentDataModel
import com.ixrerex.core.models.ScanPartModel
import org.json.JSONArray
import org.json.JSONObject

@PersistWith("BarcodeDataModel")
class BarcodeDataModel : DocumentDataModel() {

    var barcodes: MutableList<Barcode> = mutableListOf()

    override fun fillRequest(request: JSONObject, scanPart: ScanPartModel) {
        super.fillRequest(request, scanPart)
        // With no barcodes the "barcodes" key is left out instead of being sent as an empty array.
        if (barcodes.isEmpty()) return

        val barcodeList = barcodes.map { barcode ->
            barcode.toJson()
        }
        appendValue(request, "barcodes", JSONArray(barcodeList))
    }

}
