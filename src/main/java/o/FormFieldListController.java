/*
 * Contract for a controller that owns a form field list view, reports whether it has items, and
 * handles data changes and resets.
 */
package o;

import android.widget.ListView;

public interface FormFieldListController {
    ListView getListView();

    boolean hasItems();

    void onDataChanged();

    void resetState();

    public interface Factory {
    }

    public interface Adapter {
    }

    public interface Observer {
    }

    public interface Callback {
        void onFieldSelected(FormFieldWrapper formFieldWrapper);
    }

    public interface Listener {
    }
}
