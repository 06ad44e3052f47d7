/*
 * Hosts a verification session. The view-model factory is built from the launch intent's token,
 * data centre and mode, and it serves as the default factory, so the fragments share one
 * IxrerexViewModel. onCreate observes the view model's streams and turns each into a screen, a
 * bottom sheet, a loading state or the end of the activity. Scan steps of the current scan part
 * switch between the web view, the loading view and the fragments. Deep links from the web view or
 * from a new intent go to the current part's consume, and finishWith returns the result or error
 * map.
 */
package com.ixrerex.defaultui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.scanpart.LivenessScanPart
import com.ixrerex.defaultui.view.BaseFragment
import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment
import com.ixrerex.defaultui.view.FasterVerificationFragment
import com.ixrerex.defaultui.view.IDFoundFragment
import com.ixrerex.defaultui.view.LivenessScanFragment
import com.ixrerex.defaultui.view.LoadingView
import com.ixrerex.defaultui.view.ProgressiveMessageView
import com.ixrerex.defaultui.view.ScanFragment
import com.ixrerex.defaultui.view.TrustCheckHelpFragment
import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.mocatec.pisto.R
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.IxrerexViewModelFactory

/**
 * The SDK's host activity: one verification session for a token, a data centre and a mode. It ends
 * with an answer in [EXTRA_RESULT] or an error in [EXTRA_ERROR].
 */
class IxrerexActivity : AppCompatActivity(), BaseFragment.Callback {

    /**
     * Lazy because the intent can be read only once the activity exists. A missing token gives an
     * empty string, a missing data centre gives US, and a missing mode gives 0.
     */
    private val factory by lazy {
        IxrerexViewModelFactory(
            this,
            intent.getStringExtra(EXTRA_TOKEN).orEmpty(),
            IxrerexDataCenter.valueOf(intent.getStringExtra(EXTRA_DATA_CENTER) ?: IxrerexDataCenter.US.name),
            intent.getIntExtra(EXTRA_MODE, 0),
            application
        )
    }

    // Screens find the session through activityViewModels(), which asks this factory.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = factory

    /**
     * viewModels() asks defaultViewModelProviderFactory, so this is the same instance the
     * fragments get.
     */
    private val viewModel: IxrerexViewModel by viewModels()
    private lateinit var loadingView: LoadingView
    private lateinit var webView: WebView

    override val lastActivityResult = MutableLiveData<ActivityResult>()
    /**
     * Registered while the activity is being constructed, as the activity result API requires
     * registration before the activity starts. Each result is published to the fragments through
     * lastActivityResult.
     */
    override val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        lastActivityResult.value = it
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixrerex_activity)
        loadingView = findViewById(R.id.loading_view)
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // The page ends by opening the redirect deep link, which goes to the scan part.
        webView.webViewClient = object : WebViewClient() {
            // Returns true, which stops the web view loading the URL, only when a scan part exists
            // and consumes the URL; otherwise the page loads normally.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                viewModel.currentScanPart()?.consume(request.url) == true
        }
        // The progress state shows until an observed stream replaces it.
        showProgress()
        viewModel.step.observe(this) {
            // Any step other than ID_FOUND shows the faster-verification screen.
            show(if (it == IxrerexViewModel.Step.ID_FOUND) IDFoundFragment() else FasterVerificationFragment())
        }
        viewModel.documentSelection.observe(this) {
            DigitalDocumentSelectionBottomSheet().show(supportFragmentManager, "documents")
        }
        viewModel.selectedDocument.observe(this, ::onDocumentSelected)
        viewModel.physicalIdScan.observe(this) { show(ScanFragment()) }
        viewModel.faceScan.observe(this) { show(LivenessScanFragment()) }
        viewModel.scanStep.observe(this, ::onScanStep)
        viewModel.result.observe(this) { finishWith(it, null) }
        viewModel.error.observe(this) { finishWith(null, it) }
    }

    // A deep link back from a third party's page goes to the scan part.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without data is ignored.
        intent.data?.let { viewModel.currentScanPart()?.consume(it) }
    }

    /** The document's screen, or its scan part at once where it has none. */
    private fun onDocumentSelected(document: IxrerexDigitalDocument) {
        val screen = when (document.type) {
            IxrerexDigitalDocumentType.TRUST_CHECK -> TrustCheckHelpFragment()
            IxrerexDigitalDocumentType.DIGITAL_DRIVING_LICENSE_PDF -> DigitalIdentitySelectionFragment()
            else -> return viewModel.currentScanPart()!!.start()
        }
        show(screen)
    }

    private fun show(screen: BaseFragment) {
        loadingView.isVisible = false
        // replace removes the previous screen, so only one screen sits in the container at a time.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, screen).commit()
    }

    private fun onScanStep(step: IxrerexScanStep?) {
        // Steps arriving while there is no current scan part are ignored.
        val scanPart = viewModel.currentScanPart() ?: return
        when (step) {
            IxrerexScanStep.ATTACH_ACTIVITY -> IxrerexActivityAttacher(this).attach(scanPart)
            IxrerexScanStep.DIGITAL_IDENTITY_VIEW -> {
                // For this step the cast requires the current part to implement
                // DigitalIdScanPartInterface.
                val page = scanPart as DigitalIdScanPartInterface
                loadingView.isVisible = false
                webView.isVisible = true
                // The HTML is loaded with the part's base URL, so the page's relative links
                // resolve against it.
                webView.loadDataWithBaseURL(page.baseUrl, page.html, "text/html", "UTF-8", null)
                page.thirdPartyVerificationStarted()
            }
            IxrerexScanStep.RETRY -> {
                // Without a saved retry reason in the state handle, the step is ignored.
                val reason = viewModel.savedStateHandle.get<IxrerexRetryReason>("currentRetryData") ?: return
                webView.isVisible = false
                // A picked file's retry is a new pick: the upload screen shows again.
                if (viewModel.acquireMode == IxrerexAcquireMode.FILE) return run { loadingView.isVisible = false }
                // The error state's button calls the part's retry with the same reason it showed.
                updateLoadingState(
                    LoadingView.State(
                        state = LoadingView.ViewState.ERROR,
                        title = reason.message,
                        actionText = R.string.ixrerex_retry,
                        actionClickListener = { scanPart.retry(reason) }
                    )
                )
            }
            // The liveness screen is under the loading state (a slow camera, or a retry) until its part starts.
            IxrerexScanStep.STARTED -> if (scanPart is LivenessScanPart) loadingView.isVisible = false
            // Both steps hide the web page and show the progress state.
            IxrerexScanStep.PREPARE, IxrerexScanStep.PROCESSING -> {
                webView.isVisible = false
                showProgress()
            }
            else -> {}
        }
    }

    private fun showProgress() = updateLoadingState(
        LoadingView.State(
            state = LoadingView.ViewState.PROGRESS,
            title = getString(R.string.ixrerex_loaders_this_will_take_a_moment),
            progressMessages = ProgressiveMessageView.getDefaultMessages(this)
        )
    )

    override fun setActionBarQuitIcon(icon: Int) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(icon)
        }
    }

    override fun updateLoadingState(state: LoadingView.State) = loadingView.update(state)

    /** Ends the session with [result], or with [error] where there is one. */
    fun finishWith(result: Map<String, Any?>?, error: Map<String, Any?>?) {
        val data = Intent()
        // Each map is copied into a HashMap so that it can travel as a Serializable extra.
        result?.let { data.putExtra(EXTRA_RESULT, HashMap(it)) }
        error?.let { data.putExtra(EXTRA_ERROR, HashMap(it)) }
        // Any error, even alongside a result, makes the activity return RESULT_CANCELED; for
        // example, passing both maps gives RESULT_CANCELED with both extras set.
        setResult(if (error == null) RESULT_OK else RESULT_CANCELED, data)
        finish()
    }

    companion object {
        const val EXTRA_TOKEN = "token"
        const val EXTRA_DATA_CENTER = "dataCenter"
        const val EXTRA_MODE = "mode"
        const val EXTRA_RESULT = "result"
        const val EXTRA_ERROR = "error"

        /**
         * Builds the intent the factory reads; the data centre travels by its name and is read
         * back with valueOf.
         */
        fun intent(context: Context, token: String, dataCenter: IxrerexDataCenter, mode: Int): Intent =
            Intent(context, IxrerexActivity::class.java)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_DATA_CENTER, dataCenter.name)
                .putExtra(EXTRA_MODE, mode)
    }
}
