package com.ixrerex.core

import android.content.Context
import android.content.ContextWrapper

/** The context the SDK works in: the host's context. */
open class MobileContext(base: Context) : ContextWrapper(base)
