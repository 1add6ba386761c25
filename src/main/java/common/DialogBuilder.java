/*
 * Subclasses AppCompat's AlertDialog.Builder and overrides its common setters with covariant
 * return types. Each override forwards to the superclass and returns this. A chain that starts
 * with new DialogBuilder(context) therefore stays typed as DialogBuilder up to create() or show().
 */
package common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog builder: an {@link AlertDialog.Builder} whose setters return this type,
 * so chained calls keep it. core.DialogBuilder and o.DialogBuilder are other
 * names of it.
 */
public class DialogBuilder extends AlertDialog.Builder {

    /**
     * The dialog theme is resolved from the context, as AlertDialog.Builder does.
     */
    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public DialogBuilder setTitle(CharSequence title) {
        // The superclass's return value is discarded; returning this keeps the subclass type for
        // the next call in the chain.
        super.setTitle(title);
        return this;
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        // The int overloads take resource ids and pass them unchanged to the superclass.
        super.setTitle(titleId);
        return this;
    }

    @Override
    public DialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public DialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public DialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public DialogBuilder setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Button text and listener go to the superclass unchanged; only the return type differs.
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public DialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public DialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // Setters not overridden here, such as setItems, still return AlertDialog.Builder and end
        // the typed chain.
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }
}
