package com.ixrerex.defaultui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** A screen of the default UI; [callback] is its host activity. */
abstract class BaseFragment : Fragment() {

    var callback: Callback? = null

    /** Names (of countries) are shown in the device's language. */
    val localize = true

    abstract fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createLayout(inflater, container)

    /** The button's action is under way: it takes no second tap. */
    fun showLoading(view: View) {
        view.isEnabled = false
    }

    /** What a screen asks of its host. */
    interface Callback {
        fun setActionBarQuitIcon(@DrawableRes icon: Int)

        fun updateLoadingState(state: LoadingView.State)

        /** The result of the last activity started through [launcher]. */
        val lastActivityResult: LiveData<ActivityResult>?

        val launcher: ActivityResultLauncher<Intent>?
    }
}
