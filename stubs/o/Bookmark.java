// Stand-in for PSPDFKit's Bookmark (com.pspdfkit, not on Maven Central): only the members this project's
// files use. A bookmark of a page, with its name and sort order.
package o;

/** A bookmark of a page of the document. */
public final class Bookmark {
    /** Told when the bookmark's name or sort order changes. */
    public interface Listener {
        void onChanged();
    }

    /** The bookmarked page; null for a bookmark that points nowhere. */
    public Integer pageIndex;
    public String name;
    public Integer sortOrder;
    /** Changed since the document last saved it. */
    public boolean dirty;
    public Listener listener;

    public Bookmark(int pageIndex) {
        this.pageIndex = pageIndex;
        this.dirty = true;
    }
}
