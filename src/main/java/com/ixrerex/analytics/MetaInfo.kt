package com.ixrerex.analytics

/** The values an analytics event carries. */
class MetaInfo : LinkedHashMap<String, Any?>()
