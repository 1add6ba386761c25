/*
 * Handles taps in a recipient list by passing the tapped Recipient to the new-message view, which
 * adds a view for it.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.models.Recipient;

public final class RecipientItemClickListener implements AdapterView.OnItemClickListener {
    private NewMessageFragmentView provider;

    public RecipientItemClickListener(NewMessageFragmentView provider) {
        this.provider = provider;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getItemAtPosition(position);
        // Items of any other type are ignored.
        if (item instanceof Recipient) {
            this.provider.addRecipientView((Recipient) item);
        }
    }
}
