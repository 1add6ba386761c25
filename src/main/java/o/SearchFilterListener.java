package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;

public final class SearchFilterListener implements Filter.FilterListener {
    private NewMessageNavFragment fragment;

    public SearchFilterListener(NewMessageNavFragment newMessageNavFragment) {
        this.fragment = newMessageNavFragment;
    }

    /**
     * Filtering finished; the result count is ignored and the recipients' drop-down of the held
     * fragment opens.
     */
    @Override
    public final void onFilterComplete(int i) {
        this.fragment.showRecipientsDropDown();
    }
}
