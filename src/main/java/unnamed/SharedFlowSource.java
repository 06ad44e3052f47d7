package unnamed;

import kotlinx.coroutines.flow.Flow;

/** The read-only shared flow that FlowWrapper presents (it serves no value of its own). */
public interface SharedFlowSource extends Flow {}
