/*
 * Copies an Android Size's width and height into the camera library's Size.
 */
package com.ixrerex.core.util

fun android.util.Size.toIxrerexSize() = com.ixrerex.commons.camera.Size(width, height)
