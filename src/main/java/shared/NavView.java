package shared;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.models.navdoc.NavDoc;

/** Another name callers use for {@link o.NavView}. */
public abstract class NavView<ND extends NavDoc, F extends CoreFragment> extends o.NavView<ND, F> {
    public NavView(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
    }
}
