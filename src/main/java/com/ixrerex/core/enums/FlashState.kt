package com.ixrerex.core.enums

/** The flash at a capture, in the order of CaptureResult.FLASH_STATE. */
enum class FlashState { UNAVAILABLE, CHARGING, READY, FIRED, PARTIAL }
