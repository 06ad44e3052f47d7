package com.ixrerex.analytics

import com.ixrerex.commons.log.Log

/** Takes the SDK's analytics events. */
class Analytics {
    companion object {
        fun add(event: AnalyticsEvent) = Log.v("Analytics", event.toString())
    }
}
