/*
 * Dialog click listener that calls AccountsDialog.deleteAccount with the owner, view and account
 * captured at construction. The clicked button index is ignored.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class UserInfoClickListener implements DialogInterface.OnClickListener {

    private AccountsDialog owner;
    private View view;
    private DBAccount account;

    public UserInfoClickListener(AccountsDialog owner, View view, DBAccount account) {
        this.owner = owner;
        this.view = view;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountsDialog.deleteAccount(owner, view, account);
    }

}
