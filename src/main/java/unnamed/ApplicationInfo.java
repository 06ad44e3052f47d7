/*
 * An immutable value holding execution info, two item lists, an optional flag, process details,
 * transition specs and a UI orientation code, all set once in the constructor.
 */
package unnamed;

import java.util.List;

/** The value that Builder builds. */
public final class ApplicationInfo {
    public final ExecutionInfo execution;
    public final List initialItems;
    public final List extraItems;
    /**
     * Boxed, so unlike uiOrientation it can hold null.
     */
    public final Boolean flag;
    public final ProcessDetails process;
    public final List transitionSpecs;
    public final int uiOrientation;

    public ApplicationInfo(ExecutionInfo execution, List initialItems, List extraItems, Boolean flag, ProcessDetails process,
            List transitionSpecs, int uiOrientation) {
        this.execution = execution;
        this.initialItems = initialItems;
        this.extraItems = extraItems;
        this.flag = flag;
        this.process = process;
        this.transitionSpecs = transitionSpecs;
        this.uiOrientation = uiOrientation;
    }
}
