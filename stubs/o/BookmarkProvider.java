// Stand-in for PSPDFKit's BookmarkProvider (com.pspdfkit, not on Maven Central): only the members this project's
// files use. It keeps a document's bookmarks in memory.
package o;

import com.pspdfkit.internal.ik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Completable;

/** The bookmarks of one document. */
public final class BookmarkProvider {
    /** Told of every change to the list, and (by whoever added it) of an added bookmark. */
    public interface BookmarkListener {
        void onBookmarkAdded(Bookmark bookmark);

        void onBookmarksChanged(List<Bookmark> bookmarks);
    }

    private final List<Bookmark> bookmarks = new ArrayList<>();
    private final List<BookmarkListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized List<Bookmark> getBookmarks() {
        return Collections.unmodifiableList(new ArrayList<>(bookmarks));
    }

    public void addBookmarkListener(BookmarkListener listener) {
        ik.a(listener, "listener");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeBookmarkListener(BookmarkListener listener) {
        listeners.remove(listener);
    }

    /** Adds the bookmark when the returned Completable is subscribed to. */
    public Completable addBookmarkAsync(Bookmark bookmark) {
        ik.a(bookmark, "bookmark");
        return Completable.fromAction(() -> addBookmark(bookmark));
    }

    private void addBookmark(Bookmark bookmark) {
        List<Bookmark> current;
        synchronized (this) {
            if (bookmarks.contains(bookmark)) {
                return;
            }
            bookmarks.add(bookmark);
            current = getBookmarks();
        }
        // Only the list change is told here: whoever added the bookmark tells of the addition itself.
        for (BookmarkListener listener : listeners) {
            listener.onBookmarksChanged(current);
        }
    }

    /** Removes the bookmark; false when the document holds no such bookmark. */
    public boolean removeBookmark(Bookmark bookmark) {
        List<Bookmark> current;
        synchronized (this) {
            if (!bookmarks.remove(bookmark)) {
                return false;
            }
            current = getBookmarks();
        }
        for (BookmarkListener listener : listeners) {
            listener.onBookmarksChanged(current);
        }
        return true;
    }
}
