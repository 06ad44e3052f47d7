/*
 * Sorting numerically puts liveness_9 before liveness_10, which plain string order would reverse;
 * Integer.parseInt throws NumberFormatException for a suffix that is not a decimal int.
 */
package ixrerex.liveness;

import java.util.Comparator;

import kotlin.Pair;

import unnamed.StringTrimmer;

// orders "liveness_N" attribute pairs by their numeric suffix N
public final class LivenessKeyComparator implements Comparator<Pair<String, Object>> {
    @Override
    public final int compare(Pair<String, Object> first, Pair<String, Object> second) {
        return Integer.valueOf(Integer.parseInt(StringTrimmer.removePrefix(first.getFirst(), "liveness_"))).compareTo(Integer.valueOf(Integer.parseInt(StringTrimmer.removePrefix(second.getFirst(), "liveness_"))));
    }
}
