package com.ixrerex.commons.utils

import android.content.Context
import kotlin.math.roundToInt

/** [dp] in pixels of the context's screen. */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
