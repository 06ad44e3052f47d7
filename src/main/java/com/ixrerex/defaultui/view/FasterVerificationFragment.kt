/*
 * Builds a screen that shows any faster-verification legal statement and offers two choices.
 * Continue submits in a coroutine and puts the host into a progress state; scan manually sends
 * false to confirmFasterVerification. The view model is scoped to the activity, so the credential
 * read here and the choice sent back are shared with that activity's other screens. After the
 * first layout pass, a one-shot listener compares the scroll content height with the scroll view
 * height and removes the image when the content is taller. onPause re-arms that check for the next
 * layout.
 */
package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.mocatec.pisto.R
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.emboldenUnderscoreText
import kotlinx.coroutines.launch

internal class FasterVerificationFragment : BaseFragment() {

    /**
     * Obtained from the activity, so every fragment of that activity using activityViewModels gets
     * the same instance and state.
     */
    val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    override fun createLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.ixrerex_fragment_faster_verification, container, false)

        view.findViewById<AppCompatTextView>(R.id.title)?.emboldenUnderscoreText()

        // Safe cast: null or any other credential type leaves the legal statement text as
        // inflated.
        val idCredential = ixrerexViewModel.credential as? IxrerexIDCredential

        idCredential?.fasterVerification?.let { fasterVerification ->
            fasterVerification.legalStatement?.text?.let {
                view.findViewById<AppCompatTextView>(R.id.legal_statement_text)?.text = it
            }
        }

        view.findViewById<MaterialButton>(R.id.btn_continue).setOnClickListener {
            // Disabled at once so repeated taps can't launch more submissions; nothing here
            // enables it again.
            it.isEnabled = false
            // Bound to the view lifecycle, so the coroutine is cancelled if the view is destroyed
            // before submission finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                submitFasterVerification(this@FasterVerificationFragment)
            }
            // Runs straight after launch, without waiting for the coroutine, so the progress state
            // appears while submission is under way.
            callback?.updateLoadingState(
                LoadingView.State(
                    LoadingView.ViewState.PROGRESS,
                    getString(R.string.ixrerex_loaders_this_will_take_a_moment),
                    progressMessages = listOf(
                        ProgressiveMessageView.ProgressiveMessage(
                            getString(R.string.ixrerex_loaders_working_on_it),
                            2000
                        )
                    )
                )
            )
        }

        view.findViewById<MaterialButton>(R.id.btn_scan_id_manually).setOnClickListener {
            ixrerexViewModel.confirmFasterVerification(false)
        }

        view.addOnLayoutChangeListener(hideImageIfOverflowingListener)

        return view
    }

    /**
     * Makes the listener act only on the first layout callback after creation or after onPause
     * resets it.
     */
    private var imageVisibilityChecked = false

    private val hideImageIfOverflowingListener =
        View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (!imageVisibilityChecked) {
                //check if the fragment overflows and hide the image if so
                imageVisibilityChecked = true

                //the scrollview
                val scrollView = v.findViewById<ScrollView>(R.id.sv_faster_verification_container)
                //the scrollviews child (that scrolls)
                val contentView = scrollView.getChildAt(0)

                // A missing child counts as height 0, so the image is never hidden in that case.
                // Example: 900 px of content in a 700 px scroll view hides it; 600 px leaves it.
                if ((contentView?.height ?: 0) > scrollView.height) {
                    val image = v.findViewById<ConstraintLayout>(R.id.image)

                    // The cast requires the image's direct parent to be a ConstraintLayout.
                    // Cloning the parent copies all its children's constraints, and only the
                    // image's entry is then edited.
                    val parent = image.parent as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(parent)
                    set.getConstraint(R.id.image).propertySet.visibility = View.GONE
                    set.getConstraint(R.id.image).layout.heightDefault = ConstraintSet.MATCH_CONSTRAINT_PERCENT
                    set.getConstraint(R.id.image).layout.verticalWeight = 1f
                    // Writes the edited constraints back, which hides the image and lays the
                    // parent out again.
                    set.applyTo(parent)
                }
            }
        }

    override fun onPause() {
        // Re-arms the overflow check so it runs again on the next layout change after resuming.
        imageVisibilityChecked = false
        super.onPause()
    }

}
