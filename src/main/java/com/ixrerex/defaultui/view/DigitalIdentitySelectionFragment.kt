/*
 * Lets the user pick a file from device storage for a digital document scan part and hands it to a
 * IxrerexFileAttacher. createLayout reads the current document from the shared saved state, clears
 * any earlier file name, binds the attacher to the scan part and builds the description and upload
 * button. A tap sets the acquire mode to FILE, hides the layout and launches a document picker
 * through the callback's launcher. The picker result comes back through the callback's
 * lastActivityResult observer, which is registered in onViewCreated and removed in onDestroyView.
 * onActivityResult then passes a file descriptor to the attacher and stores the file's display
 * name.
 */
package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.color.MaterialColors
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.util.ClickableSpan
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexFileAttacher
import com.mocatec.pisto.R
import java.util.regex.Pattern
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.applyTitleStyle

class DigitalIdentitySelectionFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the savedStateHandle keys read and written here are shared with
     * the other screens of the flow.
     */
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()
    /**
     * Supplies the requirement URL and allowed MIME types through getRequirements, and receives
     * the chosen file's descriptor.
     */
    private val fileAttacher = IxrerexFileAttacher()

    /**
     * View references are cleared in onDestroyView so the fragment keeps no destroyed views.
     */
    private var rootLayout: View? = null
    private var tvDescription: AppCompatTextView? = null
    private var btnUpload: LinearLayoutCompat? = null

    /**
     * Set from the "currentRetryData" saved-state entry when the scan step becomes RETRY.
     */
    private var retryReason: IxrerexRetryReason? = null

    private val scanStepObserver = Observer<IxrerexScanStep?> { onScanStepChanged(it) }
    /**
     * Kept as a field so the same instance can be passed to removeObserver in onDestroyView.
     */
    private val activityResultObserver = Observer<ActivityResult> { onActivityResult(it) }

    override fun createLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(
            R.layout.ixrerex_fragment_digital_identity_selection,
            container, false
        ).also {
            rootLayout = it.findViewById(R.id.upload_digital_identity_layout)
        }

        val title: AppCompatTextView = view.findViewById(R.id.tv_title_selection)
        val document: IxrerexDigitalDocument =
            ixrerexViewModel.savedStateHandle.get<IxrerexDigitalDocument>("currentDocument")!!
        title.text = document.getTitle()
        applyTitleStyle(title)

        // Reset to empty so a name from an earlier selection is not carried over; onActivityResult
        // fills it in.
        ixrerexViewModel.savedStateHandle.set("selectedFilePath", "")

        val scanPart: IxrerexScanPart? = ixrerexViewModel.scanPart
        if (scanPart != null) {
            fileAttacher.attach(scanPart)
        }
        var description: String = getString(R.string.ixrerex_brazil_cnh_subtitle)

        // set file reference
        val linkColor = MaterialColors.getColor(view, android.R.attr.colorPrimary)
        tvDescription = view.findViewById(R.id.tv_description_selection)
        tvDescription?.let {
            val requirementUrl = fileAttacher.getRequirements().getUrl()
            // Matches a link marker of the form [({text})], with group 1 holding the inner text,
            // for example "See [({rules})]" becomes "See rules" with the span on "rules". Because
            // .* is greedy, two markers in one string yield a single group that runs from the
            // first "{" to the last "}".
            val pattern = Pattern.compile("\\[\\(\\{(.*)\\}\\)\\]")
            val matcher = pattern.matcher(description)
            val descriptionSpannable: SpannableString
            if (matcher.find()) {
                val toBeReplaced = matcher.group(0) ?: ""
                val linkText = matcher.group(1) ?: ""
                description = description.replace(toBeReplaced, linkText)
                descriptionSpannable = SpannableString(description)
                // With no requirement URL the marker is still stripped, but the text gets no span.
                if (requirementUrl != null) {
                    val clickableSpan = ClickableSpan(requirementUrl, linkColor)
                    // The span covers the first occurrence of the link text in the rewritten
                    // description.
                    val indexStart = description.indexOf(linkText, 0)
                    val indexEnd = description.indexOf(linkText, 0) + linkText.length
                    descriptionSpannable.setSpan(
                        clickableSpan,
                        indexStart,
                        indexEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                descriptionSpannable = SpannableString(description)
            }
            it.text = descriptionSpannable
            // LinkMovementMethod is what makes taps on the ClickableSpan reach it.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.isClickable = true
            it.isFocusable = true
        }

        // The help image is made visible only when the country is "BRA".
        if(ixrerexViewModel.country == "BRA"){
            val imageView = view.findViewById<AppCompatImageView>(R.id.did_help_image_container)
            imageView.visibility = View.VISIBLE
        }
        // set button
        btnUpload = view.findViewById(R.id.did_file_container)
        btnUpload?.let { applyButtonSettings(it, view) }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback?.lastActivityResult?.removeObserver(activityResultObserver)
        tvDescription = null
        btnUpload = null
        rootLayout = null
    }

    private fun applyButtonSettings(btn: LinearLayoutCompat, view: View) {
        val context = view.context
        // 40 dp is converted to pixels and used for both the icon's width and its height.
        val idImageSize = dpToPx(40, context)
        val buttonText = getString(R.string.ixrerex_brazil_cnh_upload_button)
        btn.findViewById<AppCompatTextView?>(R.id.item_name)?.text = buttonText
        btn.findViewById<AppCompatTextView?>(R.id.item_desc)?.visibility = View.GONE
        btn.findViewById<AppCompatImageView?>(R.id.item_icon)?.let {
            it.setImageResource(R.drawable.ixrerex_upload_file)
            val layoutParams = it.getLayoutParams()
            layoutParams.width = idImageSize
            layoutParams.height = idImageSize
        }
        btn.apply {
            isClickable = true
            isFocusable = true
            setOnClickListener { onUploadClicked(it) }
            // Joins the select string, the button text and the button string into a spoken label
            // for accessibility.
            contentDescription = "${getString(R.string.ixrerex_select)} $buttonText ${getString(R.string.ixrerex_button)}"
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    private fun initObservers() {
        // Both observers are tied to viewLifecycleOwner, so this must run after the view has been
        // created.
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
        callback?.lastActivityResult?.observe(viewLifecycleOwner, activityResultObserver)
    }

    private fun onUploadClicked(view: View) {
        // The acquire mode is set to FILE before the picker opens.
        ixrerexViewModel.setAcquireMode(IxrerexAcquireMode.FILE)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val mimeTypes = fileAttacher.getRequirements().getMimeTypes()
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to the types the
        // attacher allows.
        intent.setType("*/*")
        try {
            // If the callback or its launcher is null, the launch is skipped; exceptions from
            // launch show the error text.
            // Hidden while the picker is open; a result that is not RESULT_OK makes it visible again.
            // A picker that can't be opened leaves it shown.
            callback?.launcher?.launch(intent)?.also { rootLayout?.visibility = View.INVISIBLE }
        } catch (e: Exception) {
            showError()
        }
    }

    /**
     * Shows the layout again and replaces the description, and with it any link, with the
     * not-readable string; a toast is shown only when a message is given.
     */
    private fun showError(toastMessage: String = "") {
        rootLayout?.visibility = View.VISIBLE
        tvDescription?.text = getString(R.string.ixrerex_dv_retry_not_readable)
        if (toastMessage.isNotEmpty()) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only RETRY changes any state; other steps are just logged.
     */
    private fun onScanStepChanged(event: IxrerexScanStep?) {
        Log.i("DigitalIdentitySelectionFragment", "Event ${event?.name} received")
        when (event) {
            IxrerexScanStep.RETRY -> {
                view?.visibility = View.VISIBLE
                ixrerexViewModel.savedStateHandle.get<IxrerexRetryReason>("currentRetryData")?.let {
                    this.retryReason = it
                }
            }
            else -> {}
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // The result code is compared with RESULT_OK to decide between reading the file and
        // restoring the layout.
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // A missing intent returns without any error shown.
                val intent = result.data ?: return
                val selectedFile = intent.data ?: run {
                    showError("Could not get Uri")
                    return
                }
                val activity = this.activity
                val resolver = activity?.contentResolver
                if (activity == null || resolver == null) {
                    showError("Could not open file descriptor")
                } else {
                    // The descriptor is opened read-only, and use closes it once setFileDescriptor
                    // returns.
                    val fd = resolver.openFileDescriptor(selectedFile, "r")
                    fd?.use { fileAttacher.setFileDescriptor(it) }

                    // Queries the display name for the selected Uri; a null cursor shows an error,
                    // and an empty cursor stores nothing.
                    resolver.query(selectedFile, null, null, null, null)?.use { cursor ->
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (cursor.moveToFirst()) {
                            val name = cursor.getString(nameIndex)
                            ixrerexViewModel.savedStateHandle.set("selectedFilePath", name)
                        }
                    } ?: run {
                        showError("Could not open file descriptor")
                    }
                }
            } catch (e: ErrnoException) {
                Log.printStackTrace(e)
                showError(e.message ?: "")
            } catch (e: Exception) {
                Log.printStackTrace(e)
                // Other exceptions replace the description with the error text and toast their
                // message when one exists.
                showError(e.message ?: "")
            }
        } else {
            // A cancelled or failed pick shows the layout again so the user can retry.
            rootLayout?.visibility = View.VISIBLE
        }
    }

    companion object {
        /** Shows the error text with [message] as its toast. */
        @JvmStatic
        fun showError(fragment: DigitalIdentitySelectionFragment, message: String): Any = fragment.showError(message)

        /** Handles a scan step as the scan-step observer does. */
        @JvmStatic
        fun onScanStepChanged(fragment: DigitalIdentitySelectionFragment, event: IxrerexScanStep?): Any = fragment.onScanStepChanged(event)
    }
}
