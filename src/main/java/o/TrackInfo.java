/*
 * Immutable holder for one track's metadata; every field is final and is assigned once by the
 * constructor, without checks.
 */
package o;

public final class TrackInfo {
    public final String album;
    public final String artist;
    public final String genre;
    public final int id;
    public final String lyrics;
    public final String path;
    public final TrackTimestamp timeStamp;
    public final String title;
    public final String url;

    /**
     * The argument order differs from the field declaration order, so callers must follow this
     * parameter list exactly.
     */
    public TrackInfo(String title, String artist, String album, String url, TrackTimestamp timeStamp, String genre, String lyrics, String path, int id) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.url = url;
        this.timeStamp = timeStamp;
        this.genre = genre;
        this.lyrics = lyrics;
        this.path = path;
        this.id = id;
    }
}
