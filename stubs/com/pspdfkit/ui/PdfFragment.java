// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.ik;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o.BaseAnnotation;
import o.PdfAction;
import o.DocumentListener;
import o.PdfDocument;

/**
 * The fragment that shows a document. It renders nothing: it opens the document from its file when
 * created and keeps the document, page and selection.
 */
public class PdfFragment extends Fragment {
    private static final String ARG_PATH = "PdfFragment.document_path";
    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private PdfDocument document;
    private int pageIndex;
    private BaseAnnotation selectedAnnotation;
    private boolean navigating;
    private List<Object> drawableProviders = new ArrayList<>();
    private final PdfConfiguration configuration = new PdfConfiguration();

    /**
     * PSPDFKit's own newInstance has no File form; it takes the document as a Uri together with a
     * PdfConfiguration.
     */
    public static PdfFragment newInstance(File documentFile) {
        ik.a(documentFile, "documentFile");
        Bundle args = new Bundle();
        args.putString(ARG_PATH, documentFile.getPath());
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = requireArguments().getString(ARG_PATH);
        // The document is opened synchronously during onCreate here, whereas PSPDFKit's fragment
        // loads it in the background.
        try {
            document = new PdfDocument(new File(path));
        } catch (IOException e) {
            for (DocumentListener listener : documentListeners) {
                listener.onDocumentLoadFailed(e);
            }
            return;
        }
        for (DocumentListener listener : documentListeners) {
            listener.onDocumentLoaded(document);
        }
    }

    public PdfDocument getDocument() {
        return document;
    }

    /** The settings the document is shown with (PSPDFKit's defaults here). */
    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    public void addDocumentListener(DocumentListener listener) {
        ik.a(listener, "listener");
        documentListeners.add(listener);
        if (document != null) {
            listener.onDocumentLoaded(document);
        }
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex, boolean animated) {
        if (document == null || pageIndex < 0 || pageIndex >= document.getPageCount()) {
            throw new IllegalArgumentException("Invalid page index " + pageIndex);
        }
        this.pageIndex = pageIndex;
        for (DocumentListener listener : documentListeners) {
            listener.onPageChanged(document, pageIndex);
        }
    }

    /** Runs a PDF action on the document. The stand-in performs none (it renders nothing). */
    public void executeAction(PdfAction action) {
        ik.a(action, "action");
    }

    public void beginNavigation() {
        navigating = true;
    }

    public void endNavigation() {
        navigating = false;
    }

    public void setSelectedAnnotation(BaseAnnotation annotation) {
        selectedAnnotation = annotation;
    }

    /** The drawable providers drawn over the pages (nothing is drawn here; the list is kept). */
    public void setDrawableProviders(List<?> drawableProviders) {
        this.drawableProviders = new ArrayList<Object>(drawableProviders);
    }

    /** The fragment's pending page change (renamed): runs once its document view is ready. */
    public static class write {
        public final PdfFragment this$0;

        public write(PdfFragment fragment) {
            this.this$0 = fragment;
        }
    }
}
