package com.ixrerex.commons.utils

import android.content.Context
import android.view.WindowManager

/** How the device is turned. */
class DeviceRotationManager(private val context: Context) {
    /** The display's rotation in quarter turns (0..3). */
    @Suppress("DEPRECATION")
    val displayRotation: Int
        get() = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    /** The screen's orientation (Configuration.ORIENTATION_*). */
    val screenOrientation: Int get() = context.resources.configuration.orientation

    companion object {
        /** The screen's smallest width is a tablet's (600 dp or more). */
        fun isTabletDevice(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
