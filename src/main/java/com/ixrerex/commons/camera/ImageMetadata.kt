package com.ixrerex.commons.camera

/** What is known of the frame a picture was decided on. */
class ImageMetadata(val timestamp: Long, val isPortrait: Boolean)
