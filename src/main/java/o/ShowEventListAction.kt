/*
 * When invoked, shows the event list for the invitation response's account through the presenter's
 * view.
 */
package o

import com.prirero.android.models.InvitationResponse

internal class ShowEventListAction(
    private val presenter: AccountLoginPresenter,
    private val response: InvitationResponse
) : () -> Unit {
    override fun invoke() {
        val account = response.account
        presenter.view.showEventListFragment(account)
    }
}
