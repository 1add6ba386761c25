package o;

/**
 * The time stamp of a TrackInfo.
 */
public class TrackTimestamp {
}
