/*
 * Holds the listener callbacks for the toolbar's edit, grid, QnA, search and share clicks.
 */
package o;

public interface ToolbarActions {

    public interface Listener {
        void onEditClicked();

        void onGridClicked();

        void onQnAClicked();

        void onSearchClicked();

        void onShareClicked();
    }
}
