/*
 * Routes drag-and-drop drops and clipboard paste menu actions on views with a content receiver
 * into ViewAnimations.receiveContent, only below API 31. For drags, it finds the hosting activity,
 * requests drop permissions and, for a TextView, first moves the cursor to the drop point. Paste
 * wraps the primary clip with flags chosen by the menu item.
 */
package o;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

final class DragPasteHelper {
    static boolean handleDragEvent(View view, DragEvent dragEvent) {
        boolean beforeApi31 = Build.VERSION.SDK_INT < 31;
        // Applies only on API 24 to 30, to drags with no local state, and to views that have a
        // content receiver.
        if (Build.VERSION.SDK_INT >= 24 && beforeApi31 && dragEvent.getLocalState() == null && ViewAnimations.getContentReceiver(view) != null) {
            Activity activity = findActivity(view);
            if (activity == null) {
                return false;
            }
            // 1 is DragEvent.ACTION_DRAG_STARTED
            if (dragEvent.getAction() == 1) {
                // TextView returns false here, while any other view accepts the drag so that it
                // later receives the drop.
                return !(view instanceof TextView);
            }
            // 3 is DragEvent.ACTION_DROP
            if (dragEvent.getAction() == 3) {
                return view instanceof TextView ? DragHandler.dropIntoTextView(dragEvent, (TextView) view, activity) : DragHandler.dropIntoView(dragEvent, view, activity);
            }
        }
        return false;
    }

    static boolean handlePasteAction(TextView textView, int itemId) {
        boolean beforeApi31 = Build.VERSION.SDK_INT < 31;
        // Handles only the two paste menu ids.
        if (beforeApi31 && ViewAnimations.getContentReceiver(textView) != null && (itemId == android.R.id.paste || itemId == android.R.id.pasteAsPlainText)) {
            ClipboardManager clipboardManager = (ClipboardManager) textView.getContext().getSystemService("clipboard");
            ClipData primaryClip = clipboardManager == null ? null : clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                // Flag 0 for a normal paste and 1 for paste as plain text; source value 1 marks
                // clipboard content.
                ViewAnimations.receiveContent(textView, new ClipPayloadBuilder.Builder(primaryClip, 1).setFlags(itemId == android.R.id.paste ? 0 : 1).build());
            }
            // Returns true even when the clipboard is empty, so the menu action counts as handled.
            return true;
        }
        return false;
    }

    /**
     * Walks down the ContextWrapper chain and returns null once a context is not a wrapper.
     */
    static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static final class DragHandler {
        static boolean dropIntoView(DragEvent dragEvent, View view, Activity activity) {
            // Permissions are requested before the clip data is read.
            activity.requestDragAndDropPermissions(dragEvent);
            // Source value 3 marks drag-and-drop content.
            ViewAnimations.receiveContent(view, new ClipPayloadBuilder.Builder(dragEvent.getClipData(), 3).build());
            return true;
        }

        static boolean dropIntoTextView(DragEvent dragEvent, TextView textView, Activity activity) {
            activity.requestDragAndDropPermissions(dragEvent);
            int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
            // Batch edit groups the cursor move and the insertion, and finally ends it even if
            // receiving throws.
            textView.beginBatchEdit();
            try {
                Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
                ViewAnimations.receiveContent(textView, new ClipPayloadBuilder.Builder(dragEvent.getClipData(), 3).build());
                return true;
            } finally {
                textView.endBatchEdit();
            }
        }
    }
}
