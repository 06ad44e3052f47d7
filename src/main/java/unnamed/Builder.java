package unnamed;

import java.util.List;

/**
 * build needs stateBits_1 to be exactly 1 and enterTransition_5 to be non-null. Otherwise it
 * throws, naming the missing properties.
 */
public final class Builder {
        public byte stateBits_1;
        public List initialItems_0;
        public List extraItems_1;
        public Boolean bool_2;
        public ProcessDetails isTopLevelDestination_3;
        public List transitionSpecs_4;
        public ExecutionInfo enterTransition_5;
        public int safeArgs_6;

        public final ApplicationInfo build() {
            if(stateBits_1 ==1
                    && enterTransition_5!=null
            ) {
                return new ApplicationInfo(
                        enterTransition_5,
                        initialItems_0,
                        extraItems_1,
                        bool_2,
                        isTopLevelDestination_3,
                        transitionSpecs_4,
                        safeArgs_6
                );
            }
            // Lists each absent property. For example, both missing gives "Missing required
            // properties: execution uiOrientation".
            StringBuilder stringBuilder = new StringBuilder();
if(this.enterTransition_5==null) {
                stringBuilder.append(" execution");
            }
            if((stateBits_1 &1) ==0) {
                stringBuilder.append(" uiOrientation");
            }
            NullChecks.throwIllegalState(StringBuilders.prefixed(stringBuilder, "Missing required properties:"));
            return null;
        }


}
