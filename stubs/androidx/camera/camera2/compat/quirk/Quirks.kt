// Stands in for two CameraX camera2 device quirks (not served): markers a device's quirk set holds.
package androidx.camera.camera2.compat.quirk

class ExtraCroppingQuirk

class SmallDisplaySizeQuirk
