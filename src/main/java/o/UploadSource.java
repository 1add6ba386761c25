package o;

/**
 * Where a TrackType fetches its uploads from (TrackUploadCallable passes it through).
 */
public interface UploadSource {
}
