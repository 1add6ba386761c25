/*
 * Action menu interceptor that adds fixed print and open or save-as items for a document and sends
 * their clicks to DocumentActions. prepareItems rebuilds the fixed items from the canPrint and
 * canShare flags. onMenuItemClicked first gives the superclass a chance to handle the click. It
 * then matches the item id, closes the menu and calls the matching action.
 */
package o;

import com.honda.travelhq.R;
import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class PrintShareInterceptor extends ActionInterceptor {
    private static final int PRINT_ID = R.id.pspdf__menu_option_print;
    private static final int SAVE_AS_ID = R.id.pspdf__menu_option_save_as;
    private static final int OPEN_ID = R.id.pspdf__menu_option_open;
    private final Document document;
    public boolean canPrint;
    public boolean canShare;
    private final DocumentActions actions;

    public PrintShareInterceptor(ContextHost contextHost, Document document, DocumentActions documentActions) {
        super(contextHost, documentActions);
        ik.a(document, "document");
        this.document = document;
        actions = documentActions;
        // canShare still holds its default false at this point, so SEND is applied during every
        // construction, before both flags become true.
        if (!canShare) {
            applyShareAction(ShareAction.SEND);
        }
        canShare = true;
        canPrint = true;
    }

    @Override
    protected final boolean onMenuItemClicked(ActionMenuItem menuItem) {
        if (super.onMenuItemClicked(menuItem)) {
            return true;
        }
        // Without a DocumentActions listener, print, open and save-as clicks stay unhandled and
        // false is returned.
        if (actions == null) {
            return false;
        }
        if (menuItem.AudioAttributesCompatParcelizer == PRINT_ID) {
            closeMenu();
            actions.performPrint();
            return true;
        }
        if (menuItem.AudioAttributesCompatParcelizer == OPEN_ID) {
            closeMenu();
            actions.showShareMenu(ShareAction.VIEW);
            return true;
        }
        if (menuItem.AudioAttributesCompatParcelizer == SAVE_AS_ID) {
            closeMenu();
            actions.performSaveAs();
            return true;
        }
        return false;
    }

    @Override
    public final boolean prepareItems() {
        // Without a context, no items can be built, so preparation reports false.
        if (context == null) {
            return false;
        }
        // Fixed items are cleared first, so repeated preparation does not add duplicates.
        clearMenuItems(ActionMenuItem.MenuItemType.FIXED);
        if (canPrint) {
            ActionMenuItem printItem = new SimpleActionMenuItem(context, PRINT_ID, R.drawable.pspdf__ic_print_large, 2132017699);
            PrintSupport.initialize();
            // PrintSupport is initialized before the query. The print item's IconCompatParcelizer
            // is set from whether this document can be printed.
            printItem.IconCompatParcelizer = PrintSupport.canPrint(document);
            addMenuItem(printItem);
        }
        if (canShare) {
            // A document valid for editing gets the open item. Any other document gets save-as.
            // Each item has its own label resource.
            SimpleActionMenuItem actionMenuItem2 = new SimpleActionMenuItem(context, document.isValidForEditing() ? OPEN_ID : SAVE_AS_ID, R.drawable.pspdf__ic_open_in, document.isValidForEditing() ? 2132017661 : 2132017728);
            addMenuItem(actionMenuItem2);
        }
        return super.prepareItems();
    }

    public interface DocumentActions extends ActionInterceptor.Listener {
        void performPrint();

        void performSaveAs();

        void showShareMenu(ShareAction shareAction);
    }
}
