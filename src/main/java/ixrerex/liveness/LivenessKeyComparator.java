package ixrerex.liveness;

import java.util.Comparator;

import kotlin.Pair;

import unnamed.StringTrimmer;

// orders "liveness_N" attribute pairs by their numeric suffix N
public final class LivenessKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Numeric, not lexical: liveness_2 sorts before liveness_10. A non-numeric suffix throws
        // NumberFormatException.
        return ((Comparable) Integer.valueOf(Integer.parseInt(StringTrimmer.removePrefix((String) ((Pair) obj).getFirst(), "liveness_")))).compareTo(Integer.valueOf(Integer.parseInt(StringTrimmer.removePrefix((String) ((Pair) obj2).getFirst(), "liveness_"))));
    }
}
