package com.ixrerex.defaultui.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Submits the faster verification that [fragment] offers, off the main thread. */
internal suspend fun submitFasterVerification(fragment: FasterVerificationFragment) = withContext(Dispatchers.IO) {
    fragment.ixrerexViewModel.confirmFasterVerification(true)
}
