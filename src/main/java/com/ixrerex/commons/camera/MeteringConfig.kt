package com.ixrerex.commons.camera

/** Where to focus and meter: a point on a surface of a size, and what to meter there. */
class MeteringConfig private constructor(val meteringPoint: MeteringPoint, val meteringMode: MeteringMode) {
    class MeteringPoint(val x: Int, val y: Int, val width: Int, val height: Int)

    class MeteringMode(val af: Boolean, val ae: Boolean, val awb: Boolean)

    class Builder {
        private var point = MeteringPoint(0, 0, 0, 0)
        private var mode = MeteringMode(af = true, ae = true, awb = true)

        fun point(x: Int, y: Int, width: Int, height: Int) = apply { point = MeteringPoint(x, y, width, height) }

        /** Focus, exposure and white balance all metered at the point, or none. */
        fun mode(all: Boolean) = apply { mode = MeteringMode(all, all, all) }

        fun build() = MeteringConfig(point, mode)
    }
}
