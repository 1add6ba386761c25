/*
 * Builds two recipient rows by hand in a LinearLayout that a RecipientListEditor is bound to. Each
 * row is tagged with its recipient and holds a delete button. Clicking the first row's button must
 * leave the editor's list with only the second recipient, its removed list with only the first,
 * and the container with only the second row.
 */
package common

import android.widget.ImageButton
import android.widget.LinearLayout
import com.prirero.android.models.Recipient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Editing recipients: a recipient row's delete button (the first commit's RemoveRecipientClickListener)
 * takes its recipient out of the editor's list, keeps it as removed and drops the row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecipientListEditorTest {
    @Test
    fun theDeleteButtonRemovesTheRecipientAndItsRow() {
        val context = RuntimeEnvironment.getApplication()
        val container = LinearLayout(context)
        // The editor reaches the rows through the container, wrapped in RecipientsLayout and then
        // Binding.
        val editor = RecipientListEditor(RecipientListEditor.Binding(RecipientListEditor.RecipientsLayout(container)))
        val ann = Recipient("p1", "Ann")
        val bob = Recipient("p2", "Bob")
        for (recipient in listOf(ann, bob)) {
            // The tag maps each row back to its recipient for the last assertion, and the listener
            // is given the editor and the row it must drop.
            val row = LinearLayout(context).apply { tag = recipient }
            row.addView(ImageButton(context).apply { setOnClickListener(RemoveRecipientClickListener(editor, row)) })
            container.addView(row)
            // Recipients go into the editor's list in the same order as their rows in the
            // container.
            editor.recipients.add(recipient)
        }

        (container.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        assertEquals(listOf(bob), editor.recipients)
        assertEquals(listOf(ann), editor.removedRecipients)
        assertEquals(listOf<Any>(bob), (0 until container.childCount).map { container.getChildAt(it).tag })
    }
}
