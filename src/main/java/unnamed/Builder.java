/*
 * Builds an ApplicationInfo from public fields that callers fill in directly. Bit 0 of setBits
 * records that uiOrientation was set. All other fields are optional and are passed through as they
 * are, even when null. Note that execution goes first in the constructor call.
 */
package unnamed;

import java.util.List;

/**
 * build needs setBits to be exactly 1 and execution to be non-null. Otherwise it
 * throws, naming the missing properties.
 */
public final class Builder {
    /**
     * Bit flags for primitive properties. Only bit 0 (uiOrientation) is tested, and build accepts
     * only the exact value 1.
     */
    public byte setBits;
    public List initialItems;
    public List extraItems;
    public Boolean flag;
    public ProcessDetails process;
    public List transitionSpecs;
    public ExecutionInfo execution;
    public int uiOrientation;

    public final ApplicationInfo build() {
        if (setBits == 1
                && execution != null
        ) {
            return new ApplicationInfo(
                    execution,
                    initialItems,
                    extraItems,
                    flag,
                    process,
                    transitionSpecs,
                    uiOrientation
            );
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.execution == null) {
            stringBuilder.append(" execution");
        }
        // A clear bit 0 means uiOrientation was never assigned. With execution also null, the
        // message lists " execution uiOrientation".
        if ((setBits & 1) == 0) {
            stringBuilder.append(" uiOrientation");
        }
        NullChecks.throwIllegalState(StringBuilders.prefixed(stringBuilder, "Missing required properties:"));
        return null;
    }
}
