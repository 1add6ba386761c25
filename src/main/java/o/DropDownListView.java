/*
 * A menu drop-down list that paints its own background and divider from theme attributes and hands
 * each item click to a bound MenuBuilder. After construction, initialize must be called with the
 * menu, because both the item-click listener and invokeItem run the selected MenuItemImpl through
 * that menu's performItemAction.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class DropDownListView extends ListView implements MenuBuilder.ItemInvoker, MenuView,
        AdapterView.OnItemClickListener {
    // android.R.attr.background, android.R.attr.divider
    private static final int[] ATTRS = new int[]{16842964, 16843049};
    /**
     * Set only by initialize; until then both item paths would dereference null.
     */
    private MenuBuilder presenter;

    public DropDownListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 16842868);
    }

    public DropDownListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        setOnItemClickListener(this);
        TintAttributes.TintTypedArray attributes = new TintAttributes.TintTypedArray(context,
                context.obtainStyledAttributes(attributeSet, ATTRS, defStyleAttr, 0));
        // Index 0 and index 1 are positions in ATTRS, so a value is applied only when the theme or
        // XML actually supplies it, keeping ListView's defaults otherwise.
        if (attributes.typedArray.hasValue(0)) {
            setBackgroundDrawable(attributes.getDrawable(0));
        }
        if (attributes.typedArray.hasValue(1)) {
            setDivider(attributes.getDrawable(1));
        }
        // The typed array is released only after both drawables are read.
        attributes.typedArray.recycle();
    }

    @Override
    public final void initialize(MenuBuilder menu) {
        this.presenter = menu;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setChildrenDrawingCacheEnabled(false);
    }

    @Override
    public final boolean invokeItem(MenuItemImpl item) {
        return this.presenter.performItemAction(item, null, 0);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Requires every adapter item to be a MenuItemImpl, or the cast throws.
        MenuItemImpl item = (MenuItemImpl) getAdapter().getItem(position);
        this.presenter.performItemAction(item, null, 0);
    }
}
