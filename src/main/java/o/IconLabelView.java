/*
 * A focusable row showing an icon and a label that share one tint color list. Each constructor
 * reads the view's styled attributes and hands them to init, which inflates the child layout,
 * applies the activated flag, resolves the tint with a resource fallback, tints the optional icon
 * and the label, then recycles the attributes. setIcon reuses the same tint, and setEnabled passes
 * the enabled state to both children so the tint list can show it.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.honda.travelhq.R;

public class IconLabelView extends RelativeLayout
{
    private ColorStateList iconTint;
    ImageView icon;
    private android.widget.TextView label;
    
    public IconLabelView(final Context context) {
        // Without an AttributeSet only theme values for the styleable are read, and super gets the
        // same default style attribute the other constructors use.
        super(context, null, 2130969718);
        this.init(context.getTheme().obtainStyledAttributes(com.honda.travelhq.R.styleable.pspdf__IconLabelView));
    }
    
    public IconLabelView(final Context context, final AttributeSet set) {
        // Delegates so that init runs exactly once per construction.
        this(context, set, 2130969718);
    }
    
    public IconLabelView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.init(context.getTheme().obtainStyledAttributes(set, com.honda.travelhq.R.styleable.pspdf__IconLabelView, n, 0));
    }
    
    private void init(final TypedArray typedArray) {
        LayoutInflater.from(this.getContext()).inflate(R.layout.pspdf__view_icon_label, this, true);
        this.icon = (ImageView)this.findViewById(com.honda.travelhq.R.id.pspdf__icon);
        this.label = (android.widget.TextView)this.findViewById(com.honda.travelhq.R.id.pspdf__label);
        this.setFocusable(true);
        // The styleable indices are read, but fixed positions are used for the lookups.
        final int activatedIndex = com.honda.travelhq.R.styleable.pspdf__IconLabelView_pspdf__activated;
        this.setActivated(typedArray.getBoolean(0, false));
        final int iconTintIndex = com.honda.travelhq.R.styleable.pspdf__IconLabelView_pspdf__iconTint;
        final ColorStateList value = typedArray.getColorStateList(2);
        // A tint given in attributes wins; otherwise the settings icon tint resource is used.
        if (value != null) {
            this.iconTint = value;
        }
        else {
            this.iconTint = ColorResourceKt.getColorStateList(this.getContext(), R.color.pspdf__settings_icon_tint);
        }
        final int iconIndex = com.honda.travelhq.R.styleable.pspdf__IconLabelView_pspdf__icon;
        final int resourceId = typedArray.getResourceId(1, -1);
        // -1 marks an absent icon attribute, and then no drawable is set here.
        if (resourceId != -1) {
            final Drawable drawable = DrawableLoader.getDrawable(this.getContext(), resourceId);
            if (drawable != null) {
                // mutate keeps the tint from changing other users of the same drawable resource.
                drawable.mutate();
                final Drawable wrap = DrawableTinting.wrap(drawable);
                DrawableTinting.setTintList(wrap, this.iconTint);
                this.icon.setImageDrawable(wrap);
            }
        }
        this.label.setTextColor(this.iconTint);
        final CharSequence text = typedArray.getText(com.honda.travelhq.R.styleable.pspdf__IconLabelView_pspdf__label);
        if (text != null) {
            this.label.setText(text);
        }
        // The TypedArray must not be read after this recycle.
        typedArray.recycle();
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        this.icon.setEnabled(enabled);
        this.label.setEnabled(enabled);
        super.setEnabled(enabled);
    }
    
    public void setIcon(final Drawable drawable) {
        // drawable must be non-null; it is tinted with the tint resolved in init, just like the
        // attribute icon.
        drawable.mutate();
        final Drawable wrap = DrawableTinting.wrap(drawable);
        DrawableTinting.setTintList(wrap, this.iconTint);
        this.icon.setImageDrawable(wrap);
    }
}
