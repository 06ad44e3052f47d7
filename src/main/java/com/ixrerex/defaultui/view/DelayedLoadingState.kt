/*
 * Extends LivenessScanFragment with a suspending step that pauses, then swaps the host's quit icon
 * for the back icon and pushes a progress loading state with the default rotating messages.
 */
package com.ixrerex.defaultui.view

import com.mocatec.pisto.R
import ixrerex.dui.ViewUtils
import kotlinx.coroutines.delay

/**
 * Waits (longer when [ViewUtils.isLargeScreen] holds for the context), then shows the progress loading state.
 */
suspend fun LivenessScanFragment.showDelayedLoadingState() {
    val context = context
    // A null context, as when the fragment is not attached, falls back to the shorter 1500 ms
    // wait.
    delay(if (context != null && ViewUtils.isLargeScreen(context)) 2500L else 1500L)
    callback?.setActionBarQuitIcon(R.drawable.ixrerex_ic_back)
    callback?.updateLoadingState(
        LoadingView.State(
            state = LoadingView.ViewState.PROGRESS,
            title = getString(R.string.ixrerex_loaders_this_will_take_a_moment),
            progressMessages = ProgressiveMessageView.getDefaultMessages(requireContext())
        )
    )
}
