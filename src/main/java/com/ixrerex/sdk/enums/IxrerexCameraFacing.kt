/*
 * Names which way the camera faces, front or back.
 */
package com.ixrerex.sdk.enums

enum class IxrerexCameraFacing { FRONT, BACK }
