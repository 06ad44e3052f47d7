// Stand-in for the configuration values of the native liveness engine (a native library that can't be had).
package com.ixrerex.liveness

class PoseCheckConfigurations(
    val minPitch: Float, val maxPitch: Float, val minYaw: Float, val maxYaw: Float,
    val maxFaceCenterDifference: Float, val landscapeResolutionScale: Float,
)

class PhotinusConfigurations(val nonce: String, val latency: Int)

open class StandardLivenessConfigurations(
    val nearFarCutOff: Float, val distanceMovementRatio: Float, val faceWidthRatioMin: Float,
    val faceWidthRatioMax: Float, val unused: Float, val delayBetweenDistanceMs: Int, val poseCheck: PoseCheckConfigurations,
)

class PremiumLivenessConfigurations(
    nearFarCutOff: Float, distanceMovementRatio: Float, faceWidthRatioMin: Float, faceWidthRatioMax: Float,
    unused: Float, delayBetweenDistanceMs: Int, poseCheck: PoseCheckConfigurations, val photinus: PhotinusConfigurations,
) : StandardLivenessConfigurations(
    nearFarCutOff, distanceMovementRatio, faceWidthRatioMin, faceWidthRatioMax, unused, delayBetweenDistanceMs, poseCheck,
)
