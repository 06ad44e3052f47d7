package com.ixrerex.core.sensors

/** The reading a light sensor reports before it has measured anything. */
val LIGHT_SENSOR_DEFAULT_VALUE = floatArrayOf(-1f)
