package com.ixrerex.core

import android.content.Context
import android.content.ContextWrapper
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/** The context the SDK works in: the host's context. */
open class MobileContext(base: Context) : ContextWrapper(base) {
    /** The AES key the session's files are written with. */
    val sessionKey: SecretKey by lazy { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }
}
