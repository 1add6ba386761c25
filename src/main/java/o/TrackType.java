/*
 * Abstract source of uploads that keeps a listener list and notifies every listener, with or
 * without an int argument. Notification holds the list's lock for the whole loop.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class TrackType implements IdSetProvider {
    /**
     * read returns this field, which is null here.
     */
    public static final Set<Integer> KNOWN_IDS = null;
    public final List<Listener> listeners = new ArrayList();

    public interface Listener {
        void onDrawablesChanged(TrackType trackType);

        void onDrawablesChanged(TrackType trackType, int i);
    }

    /**
     * Subclasses may return null; TrackUploadCallable turns that into an empty stream.
     */
    public abstract List<? extends UploadItem> fetchUploads(UploadSource source, int count);

    public final void notifyChanged() {
        // Listeners run while the lock is held, so a listener that changes the list inside its
        // callback breaks the iteration.
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onDrawablesChanged(this);
            }
        }
    }

    public final void notifyChanged(int i) {
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onDrawablesChanged(this, i);
            }
        }
    }

    @Override
    public final Set<Integer> read() {
        return KNOWN_IDS;
    }
}
