// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PSPDFKit's PdfDocument. Opens a PDF file: it checks the header and counts the page objects; it
 * extracts no text and renders nothing. Annotations added through the annotation provider are kept
 * in memory with the document.
 */
public class PdfDocument {
    /**
     * Matches "/Type /Page" or "/Type/Page" but not "/Type /Pages", because the lookahead rejects
     * a following letter, so a file with one /Pages node and three page dictionaries counts 3.
     * PSPDFKit reads the page tree; this stub sees only page dictionaries written as plain text,
     * so pages kept in compressed object streams are not counted.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final File file;
    private final int pageCount;
    private final AnnotationProvider annotationProvider = new AnnotationProvider();
    private final BookmarkProvider bookmarkProvider = new BookmarkProvider();

    public PdfDocument(File file) throws IOException {
        ik.a(file, "file");
        byte[] bytes = Files.readAllBytes(file.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file: " + file);
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        this.file = file;
        this.pageCount = pages;
    }

    public File getFile() {
        return file;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The stand-in holds no text layer: every page's text is empty. */
    public String getPageText(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pageCount) {
            throw new IndexOutOfBoundsException("Page index " + pageIndex + " of " + pageCount);
        }
        return "";
    }

    public boolean wasModified() {
        return annotationProvider.modified;
    }

    /**
     * Saves the document when it was modified: true when there was something to save. The stand-in
     * writes nothing into the file; the annotations stay with the document, which counts as saved.
     */
    public boolean saveIfModified() throws IOException {
        synchronized (annotationProvider) {
            boolean modified = annotationProvider.modified;
            annotationProvider.modified = false;
            return modified;
        }
    }

    /** The document's bookmarks (kept in memory with the document). */
    public BookmarkProvider getBookmarkProvider() {
        return bookmarkProvider;
    }

    public AnnotationProvider getAnnotationProvider() {
        return annotationProvider;
    }

    /** The annotations of the document, in the order they were added. */
    public final class AnnotationProvider {
        private final List<BaseAnnotation> annotations = new ArrayList<>();
        private boolean modified;

        public synchronized void addAnnotationToPage(BaseAnnotation annotation) {
            ik.a(annotation, "annotation");
            int pageIndex = annotation.getPageIndex();
            if (pageIndex < 0 || pageIndex >= pageCount) {
                throw new IllegalArgumentException("Annotation page " + pageIndex + " is not in the document (" + pageCount + " pages).");
            }
            if (!annotations.contains(annotation)) {
                annotations.add(annotation);
                modified = true;
            }
        }

        public synchronized void removeAnnotationFromPage(BaseAnnotation annotation) {
            if (annotations.remove(annotation)) {
                modified = true;
            }
        }

        public synchronized List<BaseAnnotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types) {
            List<BaseAnnotation> result = new ArrayList<>();
            for (BaseAnnotation annotation : annotations) {
                if (types.contains(annotation.getType())) {
                    result.add(annotation);
                }
            }
            return Collections.unmodifiableList(result);
        }

        /** The annotations of each of the given pages, one list per page, in the order the pages are given. */
        public io.reactivex.Observable<List<BaseAnnotation>> getAnnotationsAsync(java.util.Collection<Integer> pageIndexes) {
            ik.a(pageIndexes, "pageIndexes");
            List<List<BaseAnnotation>> pages = new ArrayList<>();
            synchronized (this) {
                for (Integer pageIndex : pageIndexes) {
                    List<BaseAnnotation> page = new ArrayList<>();
                    for (BaseAnnotation annotation : annotations) {
                        if (annotation.getPageIndex() == pageIndex) {
                            page.add(annotation);
                        }
                    }
                    pages.add(Collections.unmodifiableList(page));
                }
            }
            return io.reactivex.Observable.fromIterable(pages);
        }
    }
}
