package ixrerex.camerax

/** A bound camera that takes capture settings, focus and torch requests. */
interface CaptureController
