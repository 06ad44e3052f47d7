/*
 * The liveness engine's settings, stored under the key "LivenessSettingsModel". Each field keeps
 * its initial 0 or false until read copies it from the JSON key of the same name.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.util.optFloat
import org.json.JSONObject

/** The liveness engine's settings. */
@PersistWith("LivenessSettingsModel")
class LivenessSettingsModel : SettingsModel() {
    /**
     * All fields start at zero or false, so values seen before read are defaults.
     */
    var normalizedNearFarCutOffPoint = 0f
    var requiredDistanceMovementRatio = 0f
    var initialFaceWidthRatioMin = 0f
    var initialFaceWidthRatioMax = 0f
    var maxFaceCenterDifference = 0f
    var landscapeResolutionScaleForDistance = 0f
    var delayBetweenDistanceInMs = 0
    var minimumPitch = 0f
    var maximumPitch = 0f
    var minimumYaw = 0f
    var maximumYaw = 0f
    var photinusPhaseLock = false
    var hardwareLatency = 0

    /**
     * Each read overwrites every field, so a key missing from the JSON resets its field to the opt
     * default instead of keeping the earlier value.
     */
    override fun read(json: JSONObject) {
        normalizedNearFarCutOffPoint = json.optFloat("normalizedNearFarCutOffPoint")
        requiredDistanceMovementRatio = json.optFloat("requiredDistanceMovementRatio")
        initialFaceWidthRatioMin = json.optFloat("initialFaceWidthRatioMin")
        initialFaceWidthRatioMax = json.optFloat("initialFaceWidthRatioMax")
        maxFaceCenterDifference = json.optFloat("maxFaceCenterDifference")
        landscapeResolutionScaleForDistance = json.optFloat("landscapeResolutionScaleForDistance")
        // optInt gives 0 for a missing key and truncates a fractional number.
        delayBetweenDistanceInMs = json.optInt("delayBetweenDistanceInMs")
        minimumPitch = json.optFloat("minimumPitch")
        maximumPitch = json.optFloat("maximumPitch")
        minimumYaw = json.optFloat("minimumYaw")
        maximumYaw = json.optFloat("maximumYaw")
        // optBoolean gives false for a missing key and also accepts the string "true".
        photinusPhaseLock = json.optBoolean("photinusPhaseLock")
        hardwareLatency = json.optInt("hardwareLatency")
    }
}

/** Session timing settings. */
class TimeModel
