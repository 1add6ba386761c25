/*
 * Immutable pairing of an optional time in milliseconds and a time zone; EMPTY holds null for
 * both.
 */
package o;

import java.util.TimeZone;

public final class ZoneSnapshot {
    public static final ZoneSnapshot EMPTY = new ZoneSnapshot(null, null);
    public final Long timeMillis;
    public final TimeZone zone;

    private ZoneSnapshot(Long l, TimeZone timeZone) {
        this.timeMillis = l;
        this.zone = timeZone;
    }
}
