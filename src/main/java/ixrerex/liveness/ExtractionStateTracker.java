/*
 * Tracks how long extraction spends in named states and turns the totals into an analytics
 * MetaInfo. buildMetaInfo adds the time since lastTimestamp to the current state's total, converts
 * every total from milliseconds to seconds under "extractionStates", adds the distance reading as
 * text, and then clears everything through reset. Both methods are synchronized on the instance,
 * so a snapshot and a reset never interleave.
 */
package ixrerex.liveness;

import com.ixrerex.analytics.MetaInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import unnamed.HashCapacity;

public final class ExtractionStateTracker {

    // region fields
    public final LinkedHashMap<String, Long> extractionTimes = new LinkedHashMap<>();
    /**
     * Millisecond clock reading of the last update; while it is null, no elapsed time is credited
     * to currentState.
     */
    public Long lastTimestamp;
    public String currentState;
    //endregion

    // region public methods
    public synchronized MetaInfo buildMetaInfo(DistanceReading distanceReading) {
        MetaInfo metaInfo = new MetaInfo();
        long currentTime = System.currentTimeMillis();
        if (currentState != null) {
            Long existingTime = extractionTimes.get(currentState);
            long elapsedTime = (existingTime != null) ? existingTime : 0;
            if (lastTimestamp != null) {
                elapsedTime += (currentTime - lastTimestamp);
                extractionTimes.put(currentState, elapsedTime);
            }
        }
        lastTimestamp = currentTime;

        Map<String, Double> extractionDetails = null;
        if (!extractionTimes.isEmpty()) {
            int expectedSize = HashCapacity.of(CollectionsKt.collectionSizeOrDefault(extractionTimes.entrySet(), 10));
            extractionDetails = new LinkedHashMap<>(expectedSize < 16 ? 16 : expectedSize);
            for (Map.Entry<String, Long> entry : extractionTimes.entrySet()) {
                // Milliseconds become seconds, e.g. 2500 becomes 2.5.
                double value = ((double) entry.getValue()) / 1000.0;
                extractionDetails.put(entry.getKey(), value);
            }
        }

        if (extractionDetails != null) {
            metaInfo.put("extractionStates", extractionDetails);
        }
        metaInfo.put("distance", distanceReading.toString());
        reset();

        return metaInfo;
    }

    public synchronized void reset() {
        currentState = null;
        lastTimestamp = null;
        extractionTimes.clear();
    }
    //endregion
}
