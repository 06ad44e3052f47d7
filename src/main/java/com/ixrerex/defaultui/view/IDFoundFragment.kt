/*
 * Builds the screen shown once a document has been identified. It fills in the document icon,
 * localized type name and country from the credential's lookup result, and shows or hides
 * branding. It also sets any legal statement and the terms-of-use link, and wires the two buttons
 * to confirmIdFound with true or false. Credential data passes through a safe cast to
 * IxrerexIDCredential, so any other credential leaves those views as inflated. Terms of use come
 * from the view model's savedState instead. A one-shot layout listener hides the document logo and
 * caps the card's width when the scroll content overflows, and onPause re-arms it.
 */
package com.ixrerex.defaultui.view

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.data.country.Country
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse
import com.mocatec.pisto.R
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.emboldenUnderscoreText

internal class IDFoundFragment : BaseFragment() {

    internal val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.ixrerex_fragment_id_found, container, false)

        view.findViewById<AppCompatTextView>(R.id.title)?.emboldenUnderscoreText()

        // Set up document type icon and text.
        setupDocumentType(view)

        // Set up branding.
        setupBranding(view)

        // Set up legal statement text, if applicable
        setupLegalStatement(view)

        // Set up button listeners.
        setUpButtonListeners(view)

        // Terms of use
        initTermsOfUse(view)

        // Registered once per created view; logoVisibilityChecked limits it to the first layout
        // callback.
        view.addOnLayoutChangeListener(hideLogoIfOverflowingListener)

        return view
    }

    /**
     * Until onPause resets it, layout changes after the first are ignored.
     */
    private var logoVisibilityChecked = false

    private val hideLogoIfOverflowingListener =
        View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (!logoVisibilityChecked) {
                //check if the fragment overflows and hide the logo if so
                logoVisibilityChecked = true

                //the scrollview
                val scrollView = v.findViewById<ScrollView>(R.id.sv_id_found_container)
                //the scrollviews child (that scrolls)
                val contentView = scrollView.getChildAt(0)

                // The test is strictly greater: 1200 px of content in a 1000 px scroll view
                // triggers it, but equal heights do not.
                if ((contentView?.height ?: 0) > scrollView.height) {
                    val cardView = v.findViewById<ConstraintLayout>(R.id.id_logo_cardview)
                    // the Parent of cardview
                    val parent = cardView.parent as ConstraintLayout

                    val set = ConstraintSet()
                    // This set is cloned from the card itself, so it edits the logo as the card's
                    // child. The card's own width is a constraint of its parent and needs the
                    // second set below.
                    set.clone(cardView)
                    set.getConstraint(R.id.id_logo).propertySet.visibility = View.GONE
                    set.applyTo(cardView)

                    val parentSet = ConstraintSet()
                    parentSet.clone(parent)
                    // Limits the card to 100 dp, converted by dpToPx for this context, once the
                    // logo inside it is gone.
                    parentSet.getConstraint(R.id.id_logo_cardview).layout.widthMax =
                        dpToPx(100, requireContext())
                    parentSet.applyTo(parent)
                }
            }
        }

    /**
     * A when expression with no else branch must cover every IxrerexDocumentType value, so adding
     * a value stops compilation until that value gets an icon here.
     */
    @DrawableRes
    private fun IxrerexDocumentType.getIconForDocumentType(): Int {
        return when (this) {
            IxrerexDocumentType.PASSPORT -> R.drawable.ixrerex_ic_passport
            IxrerexDocumentType.DRIVING_LICENSE -> R.drawable.ixrerex_ic_driver_license
            IxrerexDocumentType.ID_CARD -> R.drawable.ixrerex_ic_id_card
            IxrerexDocumentType.VISA -> R.drawable.ixrerex_ic_visa
        }
    }

    private fun initTermsOfUse(contentView: View) {
        contentView.findViewById<AppCompatTextView>(R.id.termsOfUse).apply {
            // The value stored under "termsOfUse" must be a IxrerexTermsOfUse for the cast to hold.
            // With no value, the view is hidden.
            val termsOfUse = ixrerexViewModel.savedState.get<IxrerexTermsOfUse>("termsOfUse")
            if (termsOfUse != null) {
                text = termsOfUse.text
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            // Reads savedState again at tap time instead of reusing termsOfUse, so it uses
            // whatever value is stored when tapped. With no value or no url, the tap does nothing.
            setOnClickListener {
                val ixrerexTermsOfUse = ixrerexViewModel.savedState.get<IxrerexTermsOfUse>("termsOfUse")
                ixrerexTermsOfUse?.let {
                    val url = it.url
                    if (url != null)
                    {
                        // Hands the url to an activity that handles ACTION_VIEW for it.
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(browserIntent)
                    }
                }
            }
        }
    }

    private fun setUpButtonListeners(contentView: View) {
        contentView.findViewById<MaterialButton>(R.id.btn_continue).apply {
            val idCredential = ixrerexViewModel.credential as? IxrerexIDCredential
            // Shows the submit label when the credential carries faster-verification data. It
            // shows continue otherwise, including when the credential is not an
            // IxrerexIDCredential.
            text = getString(if (idCredential?.fasterVerification != null)
                R.string.ixrerex_selfiedone_submit_button else R.string.ixrerex_selfiedone_continue
            )
            setOnClickListener {
                // true confirms the found document; the manual-scan button below sends false.
                ixrerexViewModel.confirmIdFound(true)
            }
        }

        contentView.findViewById<MaterialButton>(R.id.btn_scan_id_manually).apply {
            setOnClickListener {
                ixrerexViewModel.confirmIdFound(false)
            }
        }
    }

    private fun setupBranding(contentView: View) {
        (ixrerexViewModel.credential as? IxrerexIDCredential)?.let {
            val brandingEnabled = it.brandingEnabled
            // Branding container visibility follows the flag directly: false hides it. With a
            // non-ID credential it keeps its inflated visibility.
            contentView.findViewById<View>(R.id.branding_container).isVisible =
                brandingEnabled
        }
    }

    private fun setupDocumentType(contentView: View) {
        (ixrerexViewModel.credential as? IxrerexIDCredential)?.let {
            it.lookupResult?.let { lookUpResult ->
                val country = Country(lookUpResult.country, localize)
                // The same localized name fills both the logo's contentDescription and the title,
                // so accessibility services announce what the title shows.
                val documentType = lookUpResult.documentType.getLocalizedName(requireContext())

                contentView.findViewById<AppCompatImageView>(R.id.id_logo).apply {
                    setImageResource(lookUpResult.documentType.getIconForDocumentType())
                    contentDescription = documentType
                }
                contentView.findViewById<AppCompatTextView>(R.id.id_title).text = documentType
                // The subtitle is the name of the Country built from the lookup's country value.
                contentView.findViewById<AppCompatTextView>(R.id.id_subtitle).text = country.name
            }
        }
    }

    private fun setupLegalStatement(contentView: View) {
        (ixrerexViewModel.credential as? IxrerexIDCredential)?.let {
            // Any null in this chain leaves the legal statement view with its inflated text.
            it.lookupResult?.legalStatement?.text?.let { legalStatement ->
                contentView.findViewById<AppCompatTextView>(R.id.legal_statement_text)?.text = legalStatement
            }
        }
    }

    override fun onPause() {
        // Re-arms the logo overflow check for the next layout change after resuming.
        logoVisibilityChecked = false
        super.onPause()
    }
}
