package com.ixrerex.core.plugins

/** A part of the SDK that is loaded by class name. */
interface Plugin {
    val version: String
}
