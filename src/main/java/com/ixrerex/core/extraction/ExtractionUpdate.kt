package com.ixrerex.core.extraction

/** What an extraction client tells its scan part: a state, its data and an extra. */
interface ExtractionUpdateInterface {
    val state: Int
    val data: Any?
    val extra: Any?

    companion object {
        fun build(state: Int, data: Any?, extra: Any? = null): ExtractionUpdateInterface = Update(state, data, extra)
    }

    private class Update(override val state: Int, override val data: Any?, override val extra: Any?) : ExtractionUpdateInterface
}

/** The states every extraction client publishes. */
object ExtractionUpdateState {
    const val saveImage = 1
    const val shotTaken = 2
    const val documentClassified = 3
    const val saveHighResolutionImage = 4
    const val takeHighResolutionImage = 5
    const val processorState = 6
    const val imageSkipped = 7
}
