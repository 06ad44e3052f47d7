package com.ixrerex.core.overlay

import android.content.Context
import android.view.View

/** What an extraction draws over the camera preview. */
abstract class Overlay(context: Context) : View(context)
