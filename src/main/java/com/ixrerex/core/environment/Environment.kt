package com.ixrerex.core.environment

import android.content.Context
import java.io.File

/** Where the SDK keeps its files. */
object Environment {
    fun getDataDirectory(context: Context): File = File(context.filesDir, "ixrerex").apply { mkdirs() }
}
