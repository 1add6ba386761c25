/*
 * Routes a click to AccountsDialog's delete confirmation for one account. It passes the dialog,
 * view and account captured at construction, not the view that was clicked.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountClickListener implements View.OnClickListener {
    private DBAccount account;
    private AccountsDialog tags;
    private View view;

    public AccountClickListener(AccountsDialog tags, View view, DBAccount account) {
        this.tags = tags;
        this.view = view;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        AccountsDialog.showDeleteConfirmation(this.tags, this.view, this.account);
    }
}
