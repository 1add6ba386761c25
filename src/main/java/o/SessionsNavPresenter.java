/*
 * Presents a sessions screen made of a ViewPager of session pages with a title indicator, a
 * loading spinner and a no-data placeholder. The constructor binds the views and themes the
 * toolbar and indicator. The public adapter field must be set before setupViews, search,
 * onFilterChanged or updateContentDescription run, because each of them uses it. showEmptyState
 * and showSessions switch between the placeholder and the pager with its indicator, and page
 * selection updates the indicator's content description. Placeholder texts come from translations
 * unless the doc's placeholder supplies its own, and its button runs the placeholder's navigation
 * events.
 */
package o;

import android.graphics.Color;
import common.ErrorLogger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.android.utils.RenderValues;

public final class SessionsNavPresenter extends BasePresenter<SessionsNavDoc, SessionsNavFragment> implements ViewPager.OnPageChangeListener {
    private static String TAG = "SessionsFragmentView";
    public SessionsViewPagerAdapter adapter;
    private SessionsNavDoc doc;
    public Views views;

    public SessionsNavPresenter(SessionsNavFragment sessionsNavFragment, SessionsNavDoc sessionsNavDoc, View view) {
        super(sessionsNavFragment, sessionsNavDoc, view);
        this.doc = sessionsNavDoc;
        this.views = new Views(view);
        // setupToolbar runs only after views is assigned, because the override reads
        // views.indicator.
        setupToolbar();
    }

    public final void setupViews() {
        this.views.pager.setAdapter(this.adapter);
        // setSaveEnabled(false) stops the pager from saving and restoring its own state with the
        // view hierarchy.
        this.views.pager.setSaveEnabled(false);
        // The indicator is bound to the pager first, and the presenter then receives page changes
        // through the indicator rather than from the pager directly.
        this.views.indicator.setViewPager(this.views.pager);
        this.views.indicator.setTitlePadding(5.0f);
        this.views.indicator.setTextColor(Color.BLACK);
        if (this.views.indicator != null) {
            this.views.indicator.setOnPageChangeListener(this);
        }
    }

    @Override
    protected final void setupToolbar() {
        super.setupToolbar();
        // This is the theme node for the screen's navKey. The inherited prepareToolbar runs before
        // the "tool_bar" theme is applied to the indicator.
        JsonNode jsonNode = ThemeHelper.getInstance().getTheme().getNav(this.navKey);
        this.prepareToolbar();
        Themer.applyTheme("tool_bar", this.views.indicator, jsonNode, null);
        // Together with style None, no footer line is drawn.
        this.views.indicator.setFooterColor(Color.TRANSPARENT);
        this.views.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
        // path() never returns null, so missing theme keys do not throw.
        int n = ThemeHelper.getInstance().parseColor(jsonNode.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE);
        this.views.indicator.setSelectedColor(n);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    public final void onSearchAction() {
        // The pager is handed to the superclass as its scrollable view.
        this.setScrollableView(this.views.pager);
    }

    public final void search(String string2) {
        ErrorLogger.debug(TAG, "Searching for: " + string2);
        // Search text is passed to the adapter, which must already be set.
        this.adapter.search(string2);
    }

    @Override
    public final void onFilterChanged(FiltersDocument filtersDocument) {
        ErrorLogger.debug(TAG, "Filtering : " + filtersDocument);
        this.adapter.filter(filtersDocument);
    }

    public final void bindNoDataPlaceholder() {
        // Each of the three texts starts from a translation key and is replaced by the
        // placeholder's own value only when that value is non-null, and each is decided
        // independently. Example: a placeholder with only a title shows that title with the
        // translated subtitle and button caption.
        String string2 = this.getTranslator().translate("list_nav.nocontents.title");
        String string3 = this.getTranslator().translate("list_nav.nocontents.subtitle");
        String string4 = this.getTranslator().translate("list_nav.nocontents.button");
        NoDataPlaceholder noDataPlaceholder = this.doc.getNothingFoundPlaceholder();
        if (noDataPlaceholder != null && noDataPlaceholder.getTitle() != null) {
            string2 = noDataPlaceholder.getTitle();
        }
        this.views.emptyTitle.setText(string2);
        if (noDataPlaceholder != null && noDataPlaceholder.getDescription() != null) {
            string3 = noDataPlaceholder.getDescription();
        }
        this.views.emptyDescription.setText(string3);
        if (noDataPlaceholder != null && noDataPlaceholder.getButtonCaption() != null) {
            string4 = noDataPlaceholder.getButtonCaption();
        }
        this.views.emptyButton.setText(string4);
        // A click listener is attached here only when the placeholder has navigation events.
        if (noDataPlaceholder != null && !noDataPlaceholder.getNavEventSpecs().isEmpty()) {
            this.views.emptyButton.setOnClickListener(new PlaceholderClickListener(this, noDataPlaceholder));
        }
        this.views.emptyTitle.setVisibility(View.VISIBLE);
        this.views.emptyDescription.setVisibility(View.VISIBLE);
        // The placeholder is fetched again for the visibility decision. The button becomes
        // INVISIBLE rather than GONE, so it keeps its layout space.
        noDataPlaceholder = this.doc.getNothingFoundPlaceholder();
        if (noDataPlaceholder != null && !noDataPlaceholder.getNavEventSpecs().isEmpty()) {
            this.views.emptyButton.setVisibility(View.VISIBLE);
            return;
        }
        this.views.emptyButton.setVisibility(View.INVISIBLE);
    }

    public final void showLoading() {
        this.views.progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        this.views.progressBar.setVisibility(View.GONE);
    }

    /** The placeholder of a doc without sessions, in place of the pager. */
    public final void showEmptyState() {
        // Binding makes the title and description visible, so only the pager and indicator need
        // hiding here.
        bindNoDataPlaceholder();
        this.views.pager.setVisibility(View.GONE);
        this.views.indicator.setVisibility(View.GONE);
    }

    public final void hideEmptyState() {
        // Only the placeholder views are hidden, and the pager, indicator and progress bar are
        // left unchanged.
        this.views.emptyTitle.setVisibility(View.GONE);
        this.views.emptyDescription.setVisibility(View.GONE);
        this.views.emptyButton.setVisibility(View.GONE);
    }

    public final void showSessions() {
        // The placeholder is hidden before the pager and indicator are shown, so the two states
        // never appear together.
        hideEmptyState();
        this.views.pager.setVisibility(View.VISIBLE);
        this.views.indicator.setVisibility(View.VISIBLE);
    }

    public final void updateFilters(FiltersDocument filtersDocument) {
        // Filter changes are delegated to the inherited applyFilters.
        applyFilters(filtersDocument);
    }

    final void renderPlaceholder(NoDataPlaceholder noDataPlaceholder) {
        // The placeholder's navigation events are handled with a fresh RenderValues.
        // PlaceholderClickListener calls this with the placeholder it was given.
        this.handleNavEvents(noDataPlaceholder.getNavEventSpecs(), new RenderValues());
    }

    @Override
    public final void onPageSelected(int n) {
        this.updateContentDescription(n);
    }

    public final void updateContentDescription(int n) {
        // This guards against positions past the adapter's page list. Example: with 3 pages, n = 3
        // leaves the description unchanged.
        if (this.adapter.getSessionPages().size() > n) {
            String string2 = this.adapter.getSessionPages().get(n).title;
            // The page title becomes the indicator's content description, which accessibility
            // services read out.
            this.views.indicator.setContentDescription(string2);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
    }

    @Override
    public final void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public final BasePresenter.BaseViewHolder getViews() {
        return this.views;
    }

    public final class Views
    extends BasePresenter.BaseViewHolder {
        public final Button emptyButton;
        public final TextView emptyDescription;
        public final TextView emptyTitle;
        public final TitlePageIndicator indicator;
        public final ViewPager pager;
        public final View progressBar;

        public Views(View view) {
            super(view);
            this.pager = (ViewPager)view.findViewById(R.id.sessions_pager);
            this.indicator = (TitlePageIndicator)view.findViewById(R.id.indicator);
            this.emptyTitle = (TextView)view.findViewById(R.id.no_data_title);
            this.emptyDescription = (TextView)view.findViewById(R.id.no_data_description);
            this.emptyButton = (Button)view.findViewById(R.id.no_data_button);
            this.progressBar = view.findViewById(R.id.loading_progressBar);
        }
    }
}
