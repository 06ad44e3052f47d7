/*
 * Fills a list with the documents in the view model's documentSelection, read once when the view
 * is made. A null value gives an empty list. Tapping a document dismisses the sheet and then hands
 * that document to selectDocument.
 */
package com.ixrerex.defaultui.view.bottomsheet.digitaldoc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.mocatec.pisto.R
import ixrerex.dui.BitmapCache
import ixrerex.dui.DocumentAdapter
import ixrerex.dui.ImageLoader
import ixrerex.dui.IxrerexViewModel

/** Lists the credential's digital documents; the one picked is the session's document. */
class DigitalDocumentSelectionBottomSheet : BottomSheetDialogFragment() {

    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ixrerex_bottom_sheet_digital_documents, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loader is kept on the activity's view model, so later sheets reuse the first one
        // instead of making another.
        val imageLoader = ixrerexViewModel.imageLoader ?: ImageLoader(PARALLEL_LOGO_DOWNLOADS).also { ixrerexViewModel.imageLoader = it }
        view.findViewById<RecyclerView>(R.id.documents).apply {
            layoutManager = LinearLayoutManager(context)
            // The bitmap cache uses the view's lifecycle scope, so its work ends with the view.
            adapter = DocumentAdapter(
                ixrerexViewModel.documentSelection.value.orEmpty(),
                imageLoader,
                BitmapCache(viewLifecycleOwner.lifecycleScope)
            ) { document: Any? ->
                dismiss()
                // The adapter's items come from documentSelection and are taken here as digital
                // documents.
                ixrerexViewModel.selectDocument(document as IxrerexDigitalDocument)
            }
        }
    }

    private companion object {
        const val PARALLEL_LOGO_DOWNLOADS = 4
    }
}
