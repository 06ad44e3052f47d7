/*
 * Classifies a document bitmap with the client's classifier. It publishes documentClassified with
 * country and type only when the type is above threshold and maps to a known document type, the
 * country is trusted or defaulted, and the side rules pass. Every other case returns quietly.
 */
package ixrerex.docfinder

import android.graphics.Bitmap

import com.ixrerex.commons.log.Log
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.classifier.fromClassifiedType
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.sdk.document.IxrerexDocumentType

internal class ClassifyDocumentCoroutine(
    private val client: DocFinderClient,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke() {
        Log.d("DocFinderClient", "Running document classification")
        // This is null when there is no classifier or no output, and the method then logs a
        // warning and stops.
        val result = client.documentClassifier?.recognizeMultiHeadOutput(bitmap)
        if (result == null) {
            Log.w("DocFinderClient", "Something went wrong on classification of the document")
            return
        }

        // Logging and reporting happen before any threshold check, so weak results are recorded
        // too.
        client.logClassificationsDebugInfo(result)
        client.reportDocumentClassification(result)

        if (!result.type.aboveThreshold)
            return

        val type =
            IxrerexDocumentType.fromClassifiedType(result.type.label) ?: return

        val isPassport =
            type == IxrerexDocumentType.PASSPORT || type == IxrerexDocumentType.VISA

        // A country below threshold is tolerated only for passport or visa, which fall back to
        // USA; any other type returns without publishing.
        val country = if (result.country.aboveThreshold) {
            result.country.label
        } else {
            if (!isPassport) return
            "USA"
        }

        val isFront =
            result.side.label.equals("FRONT", true) && result.side.aboveThreshold

        // Passport and visa publish whatever the side. Other types need FRONT above threshold and
        // configuredPart FRONT, so an ID card classified as BACK publishes nothing.
        if (isPassport || (isFront && client.configuredPart == "FRONT")) {
            client.publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.documentClassified,
                    ClassifiedDocument(country, type)
                )
            )
        }
    }
}
