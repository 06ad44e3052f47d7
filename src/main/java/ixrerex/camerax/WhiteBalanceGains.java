package ixrerex.camerax;

import org.jetbrains.annotations.NotNull;

import unnamed.ValueTriple;

/**
 * Per-channel gains in red, green, blue order, matching the diagonal slots filled in
 * applyWhiteBalanceRequest. Each value is multiplied by 256 and truncated, so 0.1 becomes 25.
 */
public abstract class WhiteBalanceGains {
    @NotNull
    public static final ValueTriple redGains = new ValueTriple(Float.valueOf(4.0f), Float.valueOf(0.1f), Float.valueOf(0.2f));
    @NotNull
    public static final ValueTriple redGreenGains = new ValueTriple(Float.valueOf(4.0f), Float.valueOf(2.0f), Float.valueOf(0.2f));
    @NotNull
    public static final ValueTriple greenGains = new ValueTriple(Float.valueOf(0.2f), Float.valueOf(4.0f), Float.valueOf(0.2f));
    @NotNull
    public static final ValueTriple greenBlueGains = new ValueTriple(Float.valueOf(0.2f), Float.valueOf(2.0f), Float.valueOf(4.0f));
    @NotNull
    public static final ValueTriple blueGains = new ValueTriple(Float.valueOf(0.2f), Float.valueOf(0.1f), Float.valueOf(4.0f));
    @NotNull
    public static final ValueTriple blueRedGains = new ValueTriple(Float.valueOf(4.0f), Float.valueOf(0.1f), Float.valueOf(4.0f));
    /**
     * Identity gains, giving 256/256 on every diagonal slot.
     */
    @NotNull
    public static final ValueTriple neutralGains = new ValueTriple(Float.valueOf(1.0f), Float.valueOf(1.0f), Float.valueOf(1.0f));

}
