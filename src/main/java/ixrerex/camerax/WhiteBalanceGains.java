/*
 * Fixed red, green and blue gain triples for the white balance tints. applyWhiteBalanceRequest
 * multiplies each gain by 256 and writes it to the diagonal of a color transform, so neutralGains
 * (all 1.0) leaves colors unchanged.
 */
package ixrerex.camerax;

import org.jetbrains.annotations.NotNull;

import kotlin.Triple;

public abstract class WhiteBalanceGains {
    @NotNull
    public static final Triple redGains = new Triple(Float.valueOf(4.0f), Float.valueOf(0.1f), Float.valueOf(0.2f));
    @NotNull
    public static final Triple redGreenGains = new Triple(Float.valueOf(4.0f), Float.valueOf(2.0f), Float.valueOf(0.2f));
    @NotNull
    public static final Triple greenGains = new Triple(Float.valueOf(0.2f), Float.valueOf(4.0f), Float.valueOf(0.2f));
    @NotNull
    public static final Triple greenBlueGains = new Triple(Float.valueOf(0.2f), Float.valueOf(2.0f), Float.valueOf(4.0f));
    @NotNull
    public static final Triple blueGains = new Triple(Float.valueOf(0.2f), Float.valueOf(0.1f), Float.valueOf(4.0f));
    @NotNull
    public static final Triple blueRedGains = new Triple(Float.valueOf(4.0f), Float.valueOf(0.1f), Float.valueOf(4.0f));
    @NotNull
    public static final Triple neutralGains = new Triple(Float.valueOf(1.0f), Float.valueOf(1.0f), Float.valueOf(1.0f));

}
