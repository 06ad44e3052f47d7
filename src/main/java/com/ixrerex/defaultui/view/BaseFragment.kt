package com.ixrerex.defaultui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/** A screen of the default UI; [callback] is its host activity. */
abstract class BaseFragment : Fragment() {

    var callback: Callback? = null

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

    /** What a screen asks of its host. */
    interface Callback {
        fun setActionBarQuitIcon(@DrawableRes icon: Int)

        fun updateLoadingState(state: LoadingView.State)
    }
}
