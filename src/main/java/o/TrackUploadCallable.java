/*
 * Callable that asks a TrackType for up to count uploads from a source and returns them as an
 * RxJava Observable.
 */
package o;

import android.content.Context;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public final class TrackUploadCallable implements Callable {
    private UploadSource source;
    private Context context;
    private int count;
    private TrackType trackType;

    @Override
    public final Object call() {
        List<? extends UploadItem> uploads = trackType.fetchUploads(source, count);
        // fromIterable rejects null, so a null result becomes an empty Observable that completes
        // with no items.
        return uploads != null ? Observable.fromIterable(uploads) : Observable.empty();
    }

    public TrackUploadCallable(TrackType trackType, Context context, UploadSource source, int count) {
        this.trackType = trackType;
        this.context = context;
        this.source = source;
        this.count = count;
    }
}
