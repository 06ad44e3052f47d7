package com.ixrerex.core.enums

/** The resolution of the uploaded images. */
enum class UploadResolution { UHD }
