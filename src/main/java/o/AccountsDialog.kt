/*
 * Shows a dialog listing the view model's accounts and installed events, with a trash icon on each
 * row. The constructor inflates the layout and registers two forever-observers, on
 * viewModel.accounts and viewModel.events. Each emission clears its container and inflates one row
 * per item. Dismissing the dialog removes both observers, so the dialog must be dismissed before
 * it stops receiving updates. Deleting an account goes through a confirmation alert, then removes
 * the row, notifies the view model and dismisses the dialog. Deleting an event opens
 * RemoveInstalledEventDialog in the host activity.
 */
package o

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.honda.travelhq.R
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import android.app.AlertDialog.Builder as ConfirmDialogBuilder
import android.app.Dialog as BaseDialog
import androidx.core.content.ContextCompat as ColorResolver
import androidx.lifecycle.Observer as ResultListener

class AccountsDialog constructor(private val viewModel: EventListViewModel, context: Context) :
    BaseDialog(context), DialogInterface.OnDismissListener {

    private var rootView: View
    private val strings = TranslationManager.getInstance()
    private lateinit var accountsContainer: LinearLayout
    private lateinit var eventsContainer: LinearLayout
    private var toolbar: Toolbar
    /**
     * Keyed by eid followed by pid, so events that share an eid but differ in pid get separate
     * entries, and a later row under the same key overwrites the earlier one.
     */
    private val eventViews: MutableMap<String, View> = HashMap()

    /**
     * Rebuilds the account list from scratch on each emission, clearing the old rows first so
     * accounts are not shown twice.
     */
    private val accountsObserver = ResultListener<List<DBAccount>> { accounts ->
        accountsContainer.removeAllViews()
        accounts.forEach {
            // The row is inflated with a null parent, so the layout parameters of its XML root are
            // not applied before addView.
            val v = (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.row_account,
                null
            )
            val account = v.findViewById<TextView>(R.id.account)
            val delete = v.findViewById<ImageView>(R.id.trash)

            delete.contentDescription = "delete ${it.name}"
            // MULTIPLY blends the accounts_delete_icon colour with the icon's own pixels.
            delete.setColorFilter(ColorResolver.getColor(getContext(), R.color.accounts_delete_icon), PorterDuff.Mode.MULTIPLY)
            account.text = it.name

            // The listener keeps this dialog, this row and this account, so a later confirmation
            // removes exactly this row.
            delete.setOnClickListener(AccountDeleteListener(this, v, it))

            accountsContainer.addView(v)
        }
    }

    /**
     * Uses the same clear-and-rebuild pattern for installed events.
     */
    private val eventsObserver = ResultListener<List<PrireRoEvent>> { events ->
        eventsContainer.removeAllViews()
        events.forEach {
            val v = (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.row_account_event,
                null
            )

            val eventName = v.findViewById<TextView>(R.id.event_name)
            val info = v.findViewById<TextView>(R.id.info)
            val info2 = v.findViewById<TextView>(R.id.info2)
            val trash = v.findViewById<ImageView>(R.id.trash)

            trash.setColorFilter(ColorResolver.getColor(getContext(), R.color.accounts_delete_icon), PorterDuff.Mode.MULTIPLY)

            // Shows the event id unless the description has a title key, in which case the
            // localized title replaces it.
            var name = it.eid
            it.eventDescription.let {
                if(it.containsKey("title")) {
                    name = strings.localizeFrom("title", it)
                }
            }

            eventName.text = name

            // Inside this click lambda, it still refers to the event row's event; nothing happens
            // if no host activity is found for the clicked view.
            trash.setOnClickListener { view ->
                ActivityHelper.findHostActivity(view)?.let { activity ->
                    RemoveInstalledEventDialog(viewModel, it).show(activity.supportFragmentManager, "remove_installed_event_dialog")
                }
            }

            // Tapping the info text shows or hides the second info view.
            info.setOnClickListener(ToggleVisibilityListener(info2))

            eventViews[it.eid + it.pid] = v

            eventsContainer.addView(v)
        }
    }

    init {
        // The dialog is its own dismiss listener, and that listener is where the forever-observers
        // are detached.
        setOnDismissListener(this)

        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_accounts, null, false)
        rootView.findViewById<TextView>(R.id.title).text = strings.translate("accounts.title")
        rootView.findViewById<TextView>(R.id.installed_title).text = strings.translate("accounts.installed_title")

        accountsContainer = rootView.findViewById<LinearLayout>(R.id.content)
        eventsContainer = rootView.findViewById<LinearLayout>(R.id.event_content)
        toolbar = rootView.findViewById(R.id.account_toolbar)

        // observeForever ignores lifecycle and delivers any value already set straight away, so
        // both containers must be assigned before these calls.
        viewModel.accounts.observeForever(accountsObserver)
        viewModel.events.observeForever(eventsObserver)

        // Applies the events-list nav theme to the activity, if one is found, and to the toolbar
        // background.
        val nav = ThemeHelper.getInstance().getTheme().getNav("eventslist_nav")
        ActivityHelper.findPrireRoActivity(getContext())?.applyNav(nav)
        Themer.applyToolbarBackground("status_bar", toolbar, nav)

        setContentView(rootView)
    }

    companion object {
        @JvmStatic
        fun deleteAccount(dialog: AccountsDialog, view: View, account: DBAccount) {
            // Removes the row at once instead of waiting for the next accounts emission, then
            // dismisses the dialog, which also detaches the observers.
            dialog.accountsContainer.removeView(view)
            dialog.viewModel.removeAccountClicked(account)
            dialog.dismiss()
        }

        @JvmStatic
        fun toggleVisibility(v: TextView) {
            // Only GONE switches to VISIBLE; both VISIBLE and INVISIBLE become GONE.
            v.visibility = if( v.visibility == View.GONE ) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun showDeleteConfirmation(dialog: AccountsDialog, view: View, account: DBAccount) {
            // Cancel has no listener, so it only closes the alert and keeps the account.
            ConfirmDialogBuilder(dialog.context)
                .setTitle(dialog.strings.translate("account.deletion.title"))
                .setMessage(dialog.strings.translate("account.deletion.text"))
                .setPositiveButton(dialog.strings.translate("account.deletion.delete"), ConfirmDeleteListener(dialog, view, account))
                .setNegativeButton(dialog.strings.translate("account.deletion.cancel"), null)
                .create()
                .show()
        }
    }

    /**
     * Without this, the view model's data would keep holding the observers, whose lambdas capture
     * this dialog and its views.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.events.removeObserver(eventsObserver)
    }

    /** Asks to confirm deleting the account of its row. */
    private class AccountDeleteListener(val dialog: AccountsDialog, val view: View, val account: DBAccount) : View.OnClickListener {
        override fun onClick(v: View?) = showDeleteConfirmation(dialog, view, account)
    }

    /** Deletes the account once confirmed. */
    private class ConfirmDeleteListener(val dialog: AccountsDialog, val view: View, val account: DBAccount) :
        DialogInterface.OnClickListener {
        override fun onClick(confirmation: DialogInterface?, which: Int) = deleteAccount(dialog, view, account)
    }

    /** Shows or hides the event's details. */
    private class ToggleVisibilityListener(val details: TextView) : View.OnClickListener {
        override fun onClick(v: View?) = toggleVisibility(details)
    }
}
