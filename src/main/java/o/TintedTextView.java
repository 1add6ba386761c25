/*
 * Text view that reads an optional tint color from its styled attributes at construction and
 * applies it to each non-null relative compound drawable. Every constructor funnels into init,
 * which runs after the base view has set up its drawables.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A text view that tints its compound drawables with a color attribute.
 */
public class TintedTextView extends BaseTextView {

    public TintedTextView(Context context) {
        super(context);
        // Null attributes and style 0 leave only theme defaults for obtainStyledAttributes.
        init(context, null, 0);
    }

    public TintedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used as the default style attribute, and 0 means no fallback style resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.TintedTextView, defStyle, 0);

        // Without the attribute no drawable is touched, so the color default of 0 is never used.
        if (a.hasValue(AppResources.Styleable.TintedTextView_tint)) {
            final int tintColor = a.getColor(AppResources.Styleable.TintedTextView_tint, 0);

            final Drawable[] compounds = getCompoundDrawablesRelative();
            for (Drawable drawable : compounds) {
                if (drawable != null) {
                    // mutate() lets the tint apply to this view's drawable without changing other
                    // users of the same resource.
                    Drawable mutated = DrawableTinting.wrap(drawable.mutate());
                    DrawableTinting.setTint(mutated, tintColor);
                }
            }
        }

        // Recycling sits outside the tint branch, so the TypedArray is released whether or not a
        // tint was set.
        a.recycle();
    }
}
