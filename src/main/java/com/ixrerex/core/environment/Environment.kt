package com.ixrerex.core.environment

import android.content.Context
import java.io.File

/** Where the SDK keeps its files. */
object Environment {
    /** Loads the liveness engine's native data-client library. */
    fun loadDaClientLib(context: Context, required: Boolean) = com.ixrerex.liveness.DaClient2.loadLibrary()

    fun getDataDirectory(context: Context): File = File(context.filesDir, "ixrerex").apply { mkdirs() }
}
