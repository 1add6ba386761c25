/*
 * Base for popup list menus: a row click is turned into an action on the menu behind the list
 * adapter, and static helpers clear span invalidators in a TextView, measure the widest adapter
 * row up to a cap, and look for visible icons in a menu. Subclasses supply the anchor, offsets,
 * gravity and listeners through the abstract setters. The presenter hooks are fixed to do nothing,
 * return id 0 and refuse both expand and collapse.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class AbstractListPresenter
        implements PopupListMenu,
        MenuPresenter, AdapterView.OnItemClickListener {
    public Rect bounds;

    /**
     * Nulls the invalidator of every RedrawableSpan in the text, so those spans no longer refresh
     * this view; text without such spans is left alone.
     */
    static void clearSpans(TextView textView) {
        Object[] spans = AbstractListPresenter.getSpans(textView);
        if (spans != null && spans.length > 0) {
            int count = spans.length;
            for (int i = 0; i < count; i++) {
                ((RedrawableSpan) spans[i]).invalidator = null;
            }
        }
    }

    static Object[] getSpans(TextView textView) {
        CharSequence text = textView.getText();
        // Returns null, not an empty array, for empty or non-spanned text.
        return !TextUtils.isEmpty(text) && text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), RedrawableSpan.class) : null;
    }

    protected static int measureContentWidth(ListAdapter listAdapter, ViewGroup viewGroup, Context context, int maxAllowedWidth) {
        // Mode 0 is UNSPECIFIED, so each row is measured at its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        View view = null;
        int maxWidth = 0;
        int itemType = 0;
        int i = 0;
        while (i < count) {
            int viewType = listAdapter.getItemViewType(i);
            // Views are recycled only between rows of one type. For types 0, 0, 1, the first view
            // is reused for row 1, but row 2 gets a fresh one.
            if (viewType != itemType) {
                view = null;
                itemType = viewType;
            }
            if (viewGroup == null) {
                viewGroup = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, viewGroup);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int width = view.getMeasuredWidth();
            // With a cap of 300 and rows 120, 310, 200, the result is 300 and the third row is
            // never measured; an empty adapter gives 0.
            if (width >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (width > maxWidth) {
                maxWidth = width;
            }
            ++i;
        }
        return maxWidth;
    }

    public static boolean hasVisibleIcon(MenuModel menu) {
        int count = menu.size();
        int i = 0;
        while (i < count) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible() && menuItem.getIcon() != null) {
                return true;
            }
            ++i;
        }
        return false;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public abstract void setHorizontalOffset(int offset);

    @Override
    public final void init(Context context, MenuModel menu) {
    }

    public abstract void addMenu(MenuModel menu);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setVerticalOffset(int offset);

    public abstract void setShowTitle(boolean showTitle);

    @Override
    public final boolean expandItem(MenuItemModel menuItem) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    public abstract void setAnchorView(View anchorView);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    @Override
    public final boolean collapseItem(MenuItemModel menuItem) {
        return false;
    }

    public abstract void setGravity(int gravity);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuListAdapter menuAdapter;
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // Headers or footers wrap the menu adapter, so the wrapped one is unwrapped to reach its
        // menu, while the item still comes from the outer adapter at the clicked position.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuListAdapter) (listAdapter);
        }
        MenuItem menuItem = (MenuItem) listAdapter.getItem(position);
        // Flag 4 is passed only when a subclass overrides isVisibleByDefault to return false.
        int flags = this.isVisibleByDefault() ? 0 : 4;
        menuAdapter.menu.performItemAction(menuItem, this, flags);
    }

    protected boolean isVisibleByDefault() {
        return true;
    }
}
