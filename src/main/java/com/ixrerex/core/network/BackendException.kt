package com.ixrerex.core.network

import java.io.IOException

/** A backend answer that isn't a success: its HTTP status and message. */
class BackendException(val status: Int, message: String) : IOException("$status $message")
