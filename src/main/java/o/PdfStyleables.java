/*
 * Re-exposes PSPDFKit's AnnotationNoteHinter styleable from the app's R class under shorter names:
 * an attrs array plus the index of each attribute within it.
 */
package o;

import com.honda.travelhq.R;

/** PSPDFKit's styleables, as its views read them: the attribute arrays and their indices under R. */
public final class PdfStyleables {
    /**
     * Private constructors here and in the nested class keep these constant holders from being
     * instantiated.
     */
    private PdfStyleables() {
    }

    /** The look of the note hint icons drawn on annotations that carry a note. */
    public static final class AnnotationNoteHinter {
        /**
         * Pass attrs to obtainStyledAttributes. Each int below is an index into the returned
         * TypedArray, not an attribute id.
         */
        public static final int[] attrs = R.styleable.pspdf__AnnotationNoteHinter;
        public static final int alpha = R.styleable.pspdf__AnnotationNoteHinter_pspdf__alpha;
        public static final int color = R.styleable.pspdf__AnnotationNoteHinter_pspdf__color;
        public static final int height = R.styleable.pspdf__AnnotationNoteHinter_pspdf__height;
        public static final int repliesIcon = R.styleable.pspdf__AnnotationNoteHinter_pspdf__repliesIcon;
        public static final int instantCommentsIcon = R.styleable.pspdf__AnnotationNoteHinter_pspdf__instantCommentsIcon;
        public static final int padding = R.styleable.pspdf__AnnotationNoteHinter_pspdf__padding;
        public static final int width = R.styleable.pspdf__AnnotationNoteHinter_pspdf__width;
        public static final int useIntrinsicSize = R.styleable.pspdf__AnnotationNoteHinter_pspdf__useIntrinsicSize;

        private AnnotationNoteHinter() {
        }
    }
}
