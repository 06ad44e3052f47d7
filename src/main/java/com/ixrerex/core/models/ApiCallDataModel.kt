package com.ixrerex.core.models

/** One backend call: which call it is, and the values it was made with. */
class ApiCallDataModel(val call: Class<*>, val data: MutableMap<String, Any?> = mutableMapOf())
