package com.ixrerex.core.util

import org.json.JSONArray
import org.json.JSONObject

/** The number under [name] as a Float, or [fallback] where there is none. */
fun JSONObject.optFloat(name: String, fallback: Float = 0f): Float = optDouble(name, fallback.toDouble()).toFloat()

/** The number under [name] as a Float, or null where there is none. */
fun JSONObject.optFloatOrNull(name: String): Float? =
    optDouble(name).takeUnless { it.isNaN() }?.toFloat()

/** Maps each object of the array, in order. */
fun <T> JSONArray.map(transform: (JSONObject) -> T): MutableList<T> =
    (0 until length()).mapTo(mutableListOf()) { transform(getJSONObject(it)) }

/** The QA hook a test build registers, if any. */
interface QAInterface

fun getQA(): QAInterface? = com.ixrerex.core.ServiceLocator.getServiceImplementation(QAInterface::class.java) { object : QAInterface {} }

val com.ixrerex.commons.camera.CameraSettings.cameraPosition
    get() = if (isFrontFacing) com.ixrerex.commons.camera.ImageData.CameraPosition.FRONT
    else com.ixrerex.commons.camera.ImageData.CameraPosition.BACK

/** Runs [action] on each object of [array], in order. */
fun forEach(array: JSONArray, action: (JSONObject) -> Unit) {
    for (i in 0 until array.length()) action(array.getJSONObject(i))
}
