// Stand-in for PSPDFKit's bookmark view adapter interface (com.pspdfkit, not on Maven Central): exactly the
// members this project's BookmarkController implements.
package o;

import java.util.List;

/** What the bookmark list asks of the document's bookmarks. */
public interface BookmarkDelegate {
    void register(BookmarkProvider.BookmarkListener listener);

    void unregister(BookmarkProvider.BookmarkListener listener);

    List<Bookmark> getBookmarks();

    boolean canAddBookmark();

    void addBookmarkForCurrentPage();

    boolean removeBookmark(Bookmark bookmark);

    void renameBookmark(Bookmark bookmark, String name);

    void setSortOrder(Bookmark bookmark, int sortOrder);

    void navigateToBookmark(Bookmark bookmark);
}
