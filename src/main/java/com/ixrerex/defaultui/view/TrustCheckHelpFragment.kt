/*
 * Shows a help screen before the hand-off to a provider and passes scan-step events from the
 * activity-scoped IxrerexViewModel to the host callback. createLayout inflates the view and wires
 * the continue button. For a digital document in saved state, it also fills in the logo, the texts
 * and three step rows. onViewCreated then observes scanStep for the view's lifetime, and
 * onDestroyView stops observing. Pressing continue starts the current scan part. The observed
 * steps ATTACH_ACTIVITY, PROCESSING and RETRY then attach the activity, show progress, or show an
 * error whose action goes back.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.ixrerex.commons.log.Log
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanStep.ATTACH_ACTIVITY
import com.ixrerex.sdk.enums.IxrerexScanStep.PROCESSING
import com.ixrerex.sdk.enums.IxrerexScanStep.RETRY
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.mocatec.pisto.R
import ixrerex.dui.ImageBinder
import ixrerex.dui.ImageLoader
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.ViewUtils

/**
 * Help screen shown before handing off to a digital-document provider. Logo, title, description
 * and steps are filled in only when the saved "currentDocument" is a IxrerexDigitalDocument.
 */
class TrustCheckHelpFragment : BaseFragment() {

    /**
     * Scoped to the activity, so savedState, imageLoader and scanStep are the same objects for
     * every fragment of that activity.
     */
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()
    /**
     * Assigned in createLayout and used by onScanStepChanged, which is safe because observation
     * only begins in onViewCreated.
     */
    private lateinit var continueButton: MaterialButton

    /**
     * A single instance, so onDestroyView removes exactly the observer that onViewCreated added.
     */
    private val scanStepObserver = Observer<IxrerexScanStep?> { onScanStepChanged(it) }

    // event methods
    private fun onContinueClick(view: View) {
        showLoading(continueButton)
        // A null scan part does nothing, and any exception thrown by start() is reported as N00001
        // rather than propagated.
        runCatching {
            ixrerexViewModel.currentScanPart()?.start()
        }.onFailure {
            ixrerexViewModel.reportError("N00001")
        }
    }

    private fun onScanStepChanged(event: IxrerexScanStep?) {
        // event?.name.toString() yields the text "null" for a null event, so logging never throws.
        Log.i("TrustCheckHelpFragment", "Event ${event?.name.toString()} received")
        when (event) {
            // The step is ignored unless there is both a current scan part and an attached
            // activity.
            ATTACH_ACTIVITY -> {
                val activity = activity
                ixrerexViewModel.currentScanPart()?.also {
                    if (activity != null) {
                        IxrerexActivityAttacher(activity).attach(it)
                    }
                }
            }
            PROCESSING -> {
                // The continue button is removed from accessibility in both the progress and the
                // error state.
                continueButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                callback?.updateLoadingState(
                    LoadingView.State(
                        state = LoadingView.ViewState.PROGRESS,
                        title = getString(R.string.ixrerex_loaders_this_will_take_a_moment),
                        progressMessages = ProgressiveMessageView.getDefaultMessages(requireActivity())
                    )
                )
            }
            RETRY -> {
                continueButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                // The error's action reuses the cancel listener, so its button behaves like a back
                // press.
                LoadingView.State(
                    state = LoadingView.ViewState.ERROR,
                    title = getString(R.string.ixrerex_di_unexpected_error_title),
                    message = getString(R.string.ixrerex_di_unexpected_error_description),
                    actionText = R.string.ixrerex_di_use_another_id,
                    actionClickListener = userCancellationClickListener
                ).also {
                    callback?.updateLoadingState(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Initialized when the fragment is constructed, so it already exists before any RETRY event
     * can be observed.
     */
    private val userCancellationClickListener = View.OnClickListener { onUserCancelClick(it) }

    /**
     * Goes through the activity's back dispatcher so that registered back callbacks run, and does
     * nothing when the fragment is detached.
     */
    private fun onUserCancelClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }


    // fragment lifecycle
    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the caller attaches the returned view.
        return inflater.inflate(R.layout.ixrerex_fragment_trust_check_help, container, false).also { view ->
            continueButton = view.findViewById(R.id.btn_continue)
            continueButton.setOnClickListener(::onContinueClick)

            (ixrerexViewModel.savedState.get<IxrerexDocument>("currentDocument") as? IxrerexDigitalDocument)?.also { document ->
                ixrerexViewModel.savedState.get<Boolean>("currentSelectionSkipped").also { selectionSkipped ->
                    // configure the image loader, or create one, when the document selection was skipped
                    if(selectionSkipped == true) {
                        // When selection was skipped, an existing loader is reconfigured with 1,
                        // and if imageLoader is null a new ImageLoader(1) is stored for later
                        // screens.
                        ixrerexViewModel.imageLoader?.configure(1)
                            ?: run {
                                ixrerexViewModel.imageLoader = ImageLoader(1)
                            }
                    }
                }
                // The logo is bound only when the document has a logoUrl and the view model holds
                // a loader, which, if selection was not skipped, must already have been set
                // elsewhere.
                document.logoUrl?.also { imageUrl ->
                    ixrerexViewModel.imageLoader?.also { imageLoader ->
                        view.findViewById<ShapeableImageView>(R.id.trust_check_logo)?.also { imageView ->
                            ImageBinder.bind(imageView, imageUrl, viewLifecycleOwner, imageLoader, 0)
                        }
                    }
                }
                view.findViewById<AppCompatTextView>(R.id.trust_check_title)?.also { textView ->
                    textView.text = getString(R.string.ixrerex_di_continue_with_provider, document.title)
                    ViewUtils.applyTextStyle(textView)
                }
                view.findViewById<AppCompatTextView>(R.id.trust_check_description)?.also {
                    it.text = getString(R.string.ixrerex_di_external_sub_header, document.title)
                }
                // The rows go into the freshly inflated steps_container in list order, so
                // rebuilding the view does not duplicate them, and only the first row mentions the
                // provider title.
                listOf(
                    getString(R.string.ixrerex_di_external_instructions_one, document.title),
                    getString(R.string.ixrerex_di_external_instructions_two),
                    getString(R.string.ixrerex_di_external_instructions_three),
                ).also { steps ->
                    val stepContainer = view.findViewById<LinearLayoutCompat>(R.id.steps_container)
                    steps.forEach { text ->
                        val item = inflater.inflate(R.layout.ixrerex_fragment_start_item, stepContainer, false)
                        // Each row layout must contain item_name, because the non-null lookup
                        // would throw otherwise.
                        item.findViewById<AppCompatTextView>(R.id.item_name).text = text
                        stepContainer.addView(item)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is tied to viewLifecycleOwner, so events only arrive while continueButton
        // belongs to the current view.
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
    }

    override fun onDestroyView() {
        // The observer is removed before super so that no step reaches the views being torn down.
        ixrerexViewModel.scanStep.removeObserver(scanStepObserver)
        super.onDestroyView()
    }
}
