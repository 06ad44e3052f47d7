package com.ixrerex.defaultui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ixrerex.defaultui.view.BaseFragment
import com.ixrerex.defaultui.view.LoadingView
import com.ixrerex.defaultui.view.ProgressiveMessageView
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.mocatec.pisto.R
import ixrerex.dui.IxrerexViewModelFactory

/**
 * The SDK's host activity: one verification session for a token, a data centre and a mode. It ends
 * with an answer in [EXTRA_RESULT] or an error in [EXTRA_ERROR].
 */
class IxrerexActivity : AppCompatActivity(), BaseFragment.Callback {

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

    private lateinit var loadingView: LoadingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixrerex_activity)
        loadingView = findViewById(R.id.loading_view)
        updateLoadingState(
            LoadingView.State(
                state = LoadingView.ViewState.PROGRESS,
                title = getString(R.string.ixrerex_loaders_this_will_take_a_moment),
                progressMessages = ProgressiveMessageView.getDefaultMessages(this)
            )
        )
        // No verification flow is joined to the session yet.
        finishWith(null, mapOf("code" to "UNAVAILABLE", "message" to "No verification flow is available"))
    }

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
        result?.let { data.putExtra(EXTRA_RESULT, HashMap(it)) }
        error?.let { data.putExtra(EXTRA_ERROR, HashMap(it)) }
        setResult(if (error == null) RESULT_OK else RESULT_CANCELED, data)
        finish()
    }

    companion object {
        const val EXTRA_TOKEN = "token"
        const val EXTRA_DATA_CENTER = "dataCenter"
        const val EXTRA_MODE = "mode"
        const val EXTRA_RESULT = "result"
        const val EXTRA_ERROR = "error"

        fun intent(context: Context, token: String, dataCenter: IxrerexDataCenter, mode: Int): Intent =
            Intent(context, IxrerexActivity::class.java)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_DATA_CENTER, dataCenter.name)
                .putExtra(EXTRA_MODE, mode)
    }
}
