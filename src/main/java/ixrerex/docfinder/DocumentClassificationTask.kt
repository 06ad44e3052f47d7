/*
 * Hands a bitmap to the client's document classification from a suspending call.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient

internal class DocumentClassificationTask(
    private val client: DocFinderClient,
) {

    suspend fun run(bitmap: Bitmap) {
        client.runDocumentClassification(bitmap)
    }
}
