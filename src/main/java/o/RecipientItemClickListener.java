package o;

import android.view.View;
import android.widget.AdapterView;

public final class RecipientItemClickListener implements AdapterView.OnItemClickListener {
    private SelectionController provider;

    public RecipientItemClickListener(SelectionController provider) {
        this.provider = provider;
    }

    /**
     * Only the list position is forwarded; the clicked view and row id are ignored.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SelectionController.handleItemClick(this.provider, adapterView, position);
    }
}
