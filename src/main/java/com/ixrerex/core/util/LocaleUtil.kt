package com.ixrerex.core.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** The locale the context shows its texts in. */
object LocaleUtil {
    fun getLocale(context: Context): Locale? = context.resources.configuration.locales[0]
}

/** The locale as a BCP 47 tag, as "en-US". */
fun Locale.getBcp47(): String = toLanguageTag()

/** What the device is set to. */
class DeviceUtil {
    fun isDarkModeActive(context: Context) =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

fun getDeviceUtil() = DeviceUtil()
