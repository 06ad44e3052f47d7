package ixrerex.liveness;

/** How far the face is from the camera, as the engine last judged it. */
public enum DistanceReading {
    NEAR,
    FAR
}
