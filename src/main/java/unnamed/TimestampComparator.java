package unnamed;

import java.util.Comparator;

/** Orders timestamp events from the earliest; kind is unused. */
public final class TimestampComparator implements Comparator<TimestampEvent> {
    public TimestampComparator(int kind) {
    }

    @Override
    public int compare(TimestampEvent first, TimestampEvent second) {
        return Long.compare(first.timestamp, second.timestamp);
    }
}
