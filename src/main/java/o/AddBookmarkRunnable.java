/*
 * An RxJava Action that passes its bookmark into a uf chain tagged "add_bookmark" and then calls
 * the listener's onBookmarkAdded with the same bookmark.
 */
package o;

import com.pspdfkit.internal.uf;

public final class AddBookmarkRunnable implements io.reactivex.functions.Action {
    private BookmarkProvider.BookmarkListener listener;
    private Bookmark bookmark;

    @Override
    public final void run() {
        BookmarkProvider.BookmarkListener listener = this.listener;
        Bookmark bookmark = this.bookmark;
        // Runs before the listener call, so if this chain throws, the listener is never notified.
        uf.c().a("add_bookmark").a(bookmark).a();
        listener.onBookmarkAdded(bookmark);
    }

    public AddBookmarkRunnable(BookmarkProvider.BookmarkListener listener, Bookmark bookmark) {
        this.listener = listener;
        this.bookmark = bookmark;
    }
}
