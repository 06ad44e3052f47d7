package com.ixrerex.analytics

/** An analytics event: its kind, its name, and what it carries. */
class AnalyticsEvent(val type: String, val name: String, val value: String? = null, val metaInfo: MetaInfo? = null) {
    override fun toString() = "$type $name" + (value?.let { " $it" } ?: "") + (metaInfo?.let { " $it" } ?: "")
}

/** Makes the SDK's analytics events. */
object MobileEvents {
    @JvmStatic
    fun userAction(event: String, metaInfo: MetaInfo? = null, value: String?) = AnalyticsEvent("userAction", event, value, metaInfo)

    @JvmStatic
    fun misc(name: String) = AnalyticsEvent("misc", name)

    @JvmStatic
    fun misc(name: String, metaInfo: MetaInfo) = AnalyticsEvent("misc", name, metaInfo = metaInfo)

    @JvmStatic
    fun performance(name: String, metaInfo: MetaInfo) = AnalyticsEvent("performance", name, metaInfo = metaInfo)
}
