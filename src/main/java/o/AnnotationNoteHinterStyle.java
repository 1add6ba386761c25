/*
 * Reads the note hinter's look from the context theme into fields: whether to use the icon's
 * intrinsic size, width, height, color, alpha, padding, and the replies and instant-comment icon
 * resources. Each value falls back to a resource default or a constant when the theme does not set
 * it. Everything is resolved once, in the constructor. All fields except the two icon ids are
 * final.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class AnnotationNoteHinterStyle {
    public final int alpha;
    public final int color;
    public int instantCommentIconRes;
    public final int padding;
    public int replyIconRes;

    public final boolean useIntrinsicSize;
    public final int width;
    public final int height;

    public AnnotationNoteHinterStyle(Context context) {
        Resources resources = context.getResources();
        // No AttributeSet is passed, so values come only from the theme, through the default style
        // attribute and the style resource given here.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, PdfStyleables.AnnotationNoteHinter.attrs, 2130969488, com.honda.travelhq.R.style.PSPDFKit_AnnotationNoteHinter);
        // Styleable indices are read into locals; the attributes themselves are fetched by literal index.
        int useIntrinsicSizeIndex = PdfStyleables.AnnotationNoteHinter.useIntrinsicSize;
        this.useIntrinsicSize = obtainStyledAttributes.getBoolean(7, false);
        int widthIndex = PdfStyleables.AnnotationNoteHinter.width;
        this.width = obtainStyledAttributes.getDimensionPixelSize(6, resources.getDimensionPixelSize(2131165698));
        int heightIndex = PdfStyleables.AnnotationNoteHinter.height;
        this.height = obtainStyledAttributes.getDimensionPixelSize(2, resources.getDimensionPixelSize(2131165696));
        int colorIndex = PdfStyleables.AnnotationNoteHinter.color;
        this.color = obtainStyledAttributes.getColor(1, ColorResourceKt.getColor(context, 2131099917));
        int alphaIndex = PdfStyleables.AnnotationNoteHinter.alpha;
        // Alpha defaults to 128. NoteIconDrawable forwards this value to Drawable.setAlpha.
        this.alpha = obtainStyledAttributes.getInteger(0, 128);
        int paddingIndex = PdfStyleables.AnnotationNoteHinter.padding;
        this.padding = obtainStyledAttributes.getDimensionPixelSize(5, resources.getDimensionPixelSize(2131165697));
        int repliesIconIndex = PdfStyleables.AnnotationNoteHinter.repliesIcon;
        // Both icon ids are non-final, so they can be replaced after construction.
        this.replyIconRes = obtainStyledAttributes.getResourceId(3, com.honda.travelhq.R.drawable.pspdf__ic_replies);
        int instantCommentsIconIndex = PdfStyleables.AnnotationNoteHinter.instantCommentsIcon;
        this.instantCommentIconRes = obtainStyledAttributes.getResourceId(4, com.honda.travelhq.R.drawable.pspdf__ic_instant_comment);
        // The TypedArray is recycled only after every value is read, because it must not be used
        // once recycled.
        obtainStyledAttributes.recycle();
    }
}
