// Stand-in for PSPDFKit's internal inspector bottom sheet (com.pspdfkit.internal.views.inspector.bottomsheet.a,
// not on Maven Central): only the members this project's files use. It shows and hides its content at once
// (no animation) and draws nothing of its own.
package com.pspdfkit.internal.views.inspector.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A sheet at the bottom of its parent that holds one content view. */
public class a<T extends View> extends FrameLayout {
    /** Told when the sheet is shown and when it is hidden. */
    public interface a_2 {
        void onShow(a<?> sheet);

        void onHide(a<?> sheet);
    }

    private a_2 callback;
    private T contentView;
    private int bottomInset;
    private boolean shown;

    public a(Context context) {
        super(context);
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    /** Puts the view in the sheet in place of the one it held. */
    public void setContentView(T view) {
        removeAllViews();
        contentView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public T getContentView() {
        return contentView;
    }

    /** Keeps the sheet's content clear of the given space at the bottom, in pixels. */
    public void setBottomInset(int bottomInset) {
        this.bottomInset = bottomInset;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomInset);
    }

    /** Shows the sheet ({@code animate} is not honoured: it shows at once). */
    public void b(boolean animate) {
        setVisibility(View.VISIBLE);
        if (!shown) {
            shown = true;
            if (callback != null) {
                callback.onShow(this);
            }
        }
    }

    /** Hides the sheet ({@code animate} is not honoured: it hides at once). */
    public void a(boolean animate) {
        setVisibility(View.GONE);
        if (shown) {
            shown = false;
            if (callback != null) {
                callback.onHide(this);
            }
        }
    }
}
