package com.ixrerex.core.extraction.docfinder.processor.tilted

import com.ixrerex.core.processor.ProcessorState

/** States of a processor that asks for the document tilted. */
object TiltedProcessorState {
    /** The straight corners are kept; a second pass with the corner margin decides. */
    object ReferenceCorners : ProcessorState()
}
