// Stand-in for PSPDFKit's internal preview picker of the property inspector
// (com.pspdfkit.internal.views.inspector.views.a, not on Maven Central): only the members this project's files
// use. One plain ImageView row per item; a tapped row is picked. It draws nothing of its own.
package com.pspdfkit.internal.views.inspector.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class a<T> extends LinearLayout {
    /** An item of the picker with its preview drawable. */
    public static final class b<T> {
        public final Drawable drawable;
        public final T item;

        public b(Drawable drawable, T item) {
            this.drawable = drawable;
            this.item = item;
        }
    }

    private final String title;
    private final List<b<T>> items;
    private T selectedItem;

    public a(Context context, String title, List<b<T>> items, T currentItem) {
        super(context);
        setOrientation(VERTICAL);
        this.title = title;
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.selectedItem = currentItem;
        for (b<T> entry : this.items) {
            ImageView row = new ImageView(context);
            row.setImageDrawable(entry.drawable);
            row.setSelected(entry.item == currentItem);
            row.setOnClickListener(view -> pick(entry.item));
            addView(row);
        }
    }

    private void pick(T item) {
        selectedItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(items.get(i).item == item);
        }
        onItemPicked(item);
    }

    public String getTitle() {
        return title;
    }

    /** Told when the user picks an item. */
    protected abstract void onItemPicked(T item);
}
