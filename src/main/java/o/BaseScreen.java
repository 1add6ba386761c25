/*
 * Base for screens built on NavView from a CoreFragment and a root view, with no nav doc passed
 * in. It gives subclasses the shared translator and a holder type to extend.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * A screen of a fragment that shows no nav doc of its own (the loading screen): its views in a
 * holder, themed from the event theme and labelled through the translator.
 */
public abstract class BaseScreen extends NavView<NavDoc, CoreFragment> {

    public BaseScreen(CoreFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    protected final LocalizedTranslator getTranslator() {
        return LocalizedTranslator.getInstance();
    }

    /** The views of the screen, found once in its root view. */
    public static class BaseViewHolder extends NavView.Holder {
        /**
         * Passes the root view to NavView.Holder, whose subclasses find their views in it.
         */
        public BaseViewHolder(View view) {
            super(view);
        }
    }
}
