package o;

import com.pspdfkit.internal.uf;

public final class AddBookmarkRunnable implements TaskRunnable {
    private BookmarkCallbacks listener;
    private BookmarkEntry bookmark;

    @Override
    public final void run() {
        // Fields are copied to locals so the logged and reported bookmark is the same object.
        BookmarkCallbacks listener = this.listener;
        BookmarkEntry bookmark = this.bookmark;
        // Logs an add_bookmark event before notifying the listener.
        uf.c().a("add_bookmark").a(bookmark).a();
        listener.onBookmarkAdded(bookmark);
    }

    public AddBookmarkRunnable(BookmarkCallbacks listener, BookmarkEntry bookmark) {
        this.listener = listener;
        this.bookmark = bookmark;
    }
}
