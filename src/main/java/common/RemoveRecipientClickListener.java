/*
 * Click handler that removes one recipient row from a RecipientListEditor. The Recipient is read
 * from the row view's tag, moved from the editor's recipients to its removedRecipients, and the
 * row is then detached from the layout container.
 */
package common;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.Recipient;

public final class RemoveRecipientClickListener implements View.OnClickListener {

    private RecipientListEditor editor;
    private ViewGroup recipientView;

    public RemoveRecipientClickListener(RecipientListEditor editor, ViewGroup recipientView) {
        this.editor = editor;
        this.recipientView = recipientView;
    }

    @Override
    public final void onClick(View view) {
        RecipientListEditor editor = this.editor;
        ViewGroup recipientView = this.recipientView;
        // The row's tag must hold a Recipient, and the clicked view passed in is not used.
        Recipient recipient = (Recipient) recipientView.getTag();

        editor.recipients.remove(recipient);
        editor.removedRecipients.add(recipient);
        editor.binding.recipientsLayout.container.removeView(recipientView);
    }
}
