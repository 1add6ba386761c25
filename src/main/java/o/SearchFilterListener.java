package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;
import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

public final class SearchFilterListener implements Filter.FilterListener {
    private NewMessageNavFragment fragment;

    public SearchFilterListener(NewMessageNavFragment newMessageNavFragment) {
        this.fragment = newMessageNavFragment;
    }

    /**
     * Filtering finished; the result count is ignored and a server search is started for the held
     * fragment.
     */
    @Override
    public final void onFilterComplete(int i) {
        NewMessageNavFragment$performSearchOnServer$1.performSearch(this.fragment);
    }
}
