package o;

/**
 * One upload a TrackType fetches from an UploadSource.
 */
public interface UploadItem {
}
