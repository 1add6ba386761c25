/*
 * Connects a PdfFragment's current PdfDocument to one stored bookmark listener and to bookmark
 * edits made from a UI. It registers itself as a document listener on the fragment and as a
 * listener on the document's bookmark provider, and it forwards provider callbacks to the stored
 * listener. When a new document loads, the provider registration moves to that document and its
 * bookmark list is pushed to the listener. Renames and sort changes are written to the bookmark
 * under its lock, while adds and removals go through the provider. Each rename, sort, successful
 * removal and navigation is also reported through the uf.c() chain with an action name. Document
 * operations do nothing while no document is known.
 */
package o;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Collections;
import java.util.List;

public final class BookmarkController implements BookmarkDelegate, DocumentListener, BookmarkProvider.BookmarkListener {
    private BookmarkProvider.BookmarkListener listener;
    private final PdfFragment fragment;
    /**
     * This is the last document seen, from the constructor or from onDocumentLoaded. It is null
     * until the fragment has one, and while it is null getBookmarks, add and remove do nothing.
     */
    private PdfDocument document;

    public BookmarkController(PdfFragment pdfFragment) {
        this.fragment = pdfFragment;
        this.document = pdfFragment.getDocument();
        // The fragment registration always happens, but the provider registration happens only if
        // a document is already loaded. Otherwise onDocumentLoaded attaches to the provider later.
        pdfFragment.addDocumentListener(this);
        PdfDocument pdfDocument = this.document;
        if (pdfDocument != null) {
            pdfDocument.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    @Override
    public final void unregister(BookmarkProvider.BookmarkListener bookmarkListener) {
        ik.a(bookmarkListener, "listener");
        this.listener = null;
        PdfDocument pdfDocument = this.document;
        if (pdfDocument != null) {
            pdfDocument.getBookmarkProvider().removeBookmarkListener(this);
        }
        this.fragment.removeDocumentListener(this);
    }

    @Override
    public final List<Bookmark> getBookmarks() {
        PdfDocument pdfDocument = this.document;
        return pdfDocument == null ? Collections.emptyList() : pdfDocument.getBookmarkProvider().getBookmarks();
    }

    @Override
    public final void register(BookmarkProvider.BookmarkListener bookmarkListener) {
        ik.a(bookmarkListener, "listener");
        this.listener = bookmarkListener;
        PdfDocument pdfDocument = this.document;
        if (pdfDocument != null) {
            pdfDocument.getBookmarkProvider().addBookmarkListener(this);
        }
        this.fragment.addDocumentListener(this);
    }

    @Override
    public final void setSortOrder(Bookmark bookmark, int n) {
        synchronized (bookmark) {
            Number number = bookmark.sortOrder;
            if (number == null || number.intValue() != n) {
                bookmark.sortOrder = n;
                bookmark.dirty = true;
                Bookmark.Listener changeListener = bookmark.listener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        }
        uf.c().a("sort_bookmark").a(bookmark).a();
    }

    @Override
    public final void addBookmarkForCurrentPage() {
        int n = this.fragment.getPageIndex();
        PdfDocument pdfDocument = this.document;
        if (pdfDocument == null || n < 0) {
            return;
        }
        Bookmark bookmark = new Bookmark(n);
        Completable completable = pdfDocument.getBookmarkProvider().addBookmarkAsync(bookmark);
        // Observe completion on the main thread.
        Scheduler scheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // RxJavaPlugins.onAssembly lets RxJava's global hooks wrap the CompletableObserveOn before
        // subscription, as Completable.observeOn would.
        RxJavaPlugins.onAssembly(new CompletableObserveOn(completable, scheduler)).subscribe(new AddBookmarkRunnable(this, bookmark));
    }

    @Override
    public final boolean removeBookmark(Bookmark bookmark) {
        PdfDocument pdfDocument = this.document;
        boolean bl = pdfDocument != null && pdfDocument.getBookmarkProvider().removeBookmark(bookmark);
        if (bl) {
            uf.c().a("remove_bookmark").a(bookmark).a();
        }
        return bl;
    }

    @Override
    public final void onBookmarkAdded(Bookmark bookmark) {
        // The listener is read into a local once, so a call to unregister between the check and
        // the call cannot make it null.
        BookmarkProvider.BookmarkListener bookmarkListener = this.listener;
        if (bookmarkListener != null) {
            bookmarkListener.onBookmarkAdded(bookmark);
        }
    }

    @Override
    public final void onBookmarksChanged(List<Bookmark> list) {
        BookmarkProvider.BookmarkListener bookmarkListener = this.listener;
        if (bookmarkListener != null) {
            bookmarkListener.onBookmarksChanged(list);
        }
    }

    @Override
    public final boolean onDocumentClick() {
        return false;
    }

    @Override
    public final void onDocumentLoaded(PdfDocument pdfDocument) {
        if (this.document != null) {
            this.document.getBookmarkProvider().removeBookmarkListener(this);
        }
        pdfDocument.getBookmarkProvider().addBookmarkListener(this);
        this.document = pdfDocument;
        BookmarkController bookmarkController = this;
        PdfDocument pdfDocument2 = pdfDocument;
        List<Bookmark> list = pdfDocument2 == null ? Collections.emptyList() : pdfDocument2.getBookmarkProvider().getBookmarks();
        bookmarkController.onBookmarksChanged(list);
    }

    @Override
    public final void onDocumentLoadFailed(Throwable throwable) {
    }

    @Override
    public final boolean onDocumentSave(PdfDocument pdfDocument, DocumentSaveOptions saveOptions) {
        return true;
    }

    @Override
    public final void onDocumentSaveCancelled(PdfDocument pdfDocument) {
    }

    @Override
    public final void onDocumentSaveFailed(PdfDocument pdfDocument, Throwable throwable) {
    }

    @Override
    public final void onDocumentSaved(PdfDocument pdfDocument) {
    }

    @Override
    public final void onDocumentZoomed(PdfDocument pdfDocument, int n, float f) {
    }

    @Override
    public final void onPageChanged(PdfDocument pdfDocument, int n) {
    }

    @Override
    public final boolean onPageClick(PdfDocument pdfDocument, int n, MotionEvent motionEvent, PointF pointF, BaseAnnotation pdfView) {
        return false;
    }

    @Override
    public final void onPageUpdated(PdfDocument pdfDocument, int n) {
    }

    @Override
    public final void renameBookmark(Bookmark bookmark, String string2) {
        synchronized (bookmark) {
            if (!TextUtils.equals(bookmark.name, string2)) {
                bookmark.name = string2;
                bookmark.dirty = true;
                Bookmark.Listener changeListener = bookmark.listener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        }
        uf.c().a("rename_bookmark").a(bookmark).a();
    }

    @Override
    public final boolean canAddBookmark() {
        // The precondition reads the fragment's document and page index, but the bookmark scan
        // below uses the stored document. Example: with write() false and a bookmark on page 4,
        // current page 4 gives false and page 5 gives true. A null configuration skips the scan
        // entirely.
        PdfDocument pdfDocument = this.fragment.getDocument();
        int n = this.fragment.getPageIndex();
        if (pdfDocument != null && n >= 0) {
            // Unless the configuration flag is set, a page may hold only one bookmark.
            if (this.fragment.getConfiguration() != null && !this.fragment.getConfiguration().write()) {
                PdfDocument currentDocument = this.document;
                for (Bookmark bookmark : currentDocument == null ? Collections.<Bookmark>emptyList()
                        : currentDocument.getBookmarkProvider().getBookmarks()) {
                    // Bookmarks without a page index never block adding one.
                    if (bookmark.pageIndex != null && bookmark.pageIndex.intValue() == n) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void navigateToBookmark(Bookmark bookmark) {
        // Bookmarks without a page index are ignored and not reported. The jump to the bookmark's
        // page happens between the fragment's beginNavigation and endNavigation calls.
        Number number = bookmark.pageIndex;
        if (number == null) {
            return;
        }
        uf.c().a("tap_bookmark_in_bookmark_list").a(bookmark).a();
        this.fragment.beginNavigation();
        this.fragment.setPageIndex(number.intValue(), true);
        this.fragment.endNavigation();
    }
}
