/*
 * Finds and themes a loading screen's views: a title, progress text, cancel button, a definite
 * circle bar and a loading progress bar, all under the given ViewGroup. The constructor builds
 * LoadingViews, then styles the container, texts and button from the theme's nav node for this
 * NavDoc. The loading bar gets a tint from the default theme node only when the fragment is
 * indeterminate. The show and hide methods switch the two bars between VISIBLE and GONE.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.honda.travelhq.R;
import com.prirero.android.fragments.LoadingFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

import java.text.NumberFormat;

public class DownloadingNavController {
    public final LoadingFragment loadingFragment;
    private final NavDoc navDoc;
    public final LoadingViews views;

    public DownloadingNavController(LoadingFragment fragment, NavDoc navDoc, ViewGroup viewGroup) {
        LocalizedTranslator.getInstance().translate("downloading_nav.downloaded");
        LocalizedTranslator.getInstance().translate("downloading_nav.of");
        NumberFormat instance = NumberFormat.getInstance();
        this.loadingFragment = fragment;
        this.navDoc = navDoc;
        instance.setMaximumFractionDigits(1);
        instance.setMinimumFractionDigits(1);
        this.views = new LoadingViews(viewGroup);
        // Looked up once and shared by the four style calls below, each naming its own theme key.
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(this.navDoc);
        Themer.INSTANCE.applyViewBackground("content_view", this.views.container, nav, null);
        Themer.INSTANCE.applyTextStyle("title", this.views.loadingTitle, nav, null);
        Themer.INSTANCE.applyTextStyle("subtitle", this.views.progressText, nav, null);
        Themer.INSTANCE.applyMaterialButtonStyle("button", this.views.cancelButton, nav);
        // Only indeterminate loads get the tint, and it comes from the default theme node, not the
        // nav node.
        if (this.loadingFragment.isIndeterminate()) {
            Themer.INSTANCE.applyProgressTint("navigation_bar", this.views.loadingProgressBar, ThemeHelper.getInstance().getTheme().getDefault());
        }
    }

    public final void showProgress() {
        // findViewById returns null when the layout lacks loading_progressBar, so both progress
        // methods check before touching it.
        if (this.views.loadingProgressBar != null) {
            this.views.loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (this.views.loadingProgressBar != null) {
            this.views.loadingProgressBar.setVisibility(View.GONE);
        }
    }

    public final void showCircleBar() {
        // No null check here: a missing circle bar would already have failed in the LoadingViews
        // constructor.
        this.views.circleBar.setVisibility(View.VISIBLE);
    }

    public final void hideCircleBar() {
        this.views.circleBar.setVisibility(View.GONE);
    }

    public final class LoadingViews {
        protected final ProgressBar circleBar;
        protected final ViewGroup container;
        public final TextView loadingTitle;
        final TextView progressText;
        public final MaterialButton cancelButton;
        protected final ProgressBar loadingProgressBar;

        public LoadingViews(ViewGroup viewGroup) {
            this.circleBar = (ProgressBar) viewGroup.findViewById(R.id.definite_circle_bar);
            // The root ViewGroup itself is the container that gets the content_view background.
            this.container = viewGroup;
            // Requires the layout to contain definite_circle_bar, and starts the bar at 0 as soon
            // as it is found.
            this.circleBar.setProgress(0);
            this.loadingTitle = (TextView) viewGroup.findViewById(R.id.loading_title);
            this.progressText = (TextView) viewGroup.findViewById(R.id.progress_text);
            this.cancelButton = (MaterialButton) viewGroup.findViewById(R.id.cancel_button);
            this.loadingProgressBar = (ProgressBar) viewGroup.findViewById(R.id.loading_progressBar);
        }
    }

}
