/*
 * Binds the agenda screen's views from a root view and themes them, as a NavViewHolder for an
 * AgendaNavDoc and AgendaNavFragment. The constructor builds an AgendaNavViews lookup and then
 * runs initViews, which chains to the base setup before theming the content layout's background
 * and raising the calendar frame. getViews hands that lookup to the base class, and onDestroyView
 * detaches the chip listener and pager adapter before dropping the references.
 */
package o;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;

import com.fasterxml.jackson.databind.node.NullNode;
import com.honda.travelhq.R;
import com.prirero.android.fragments.agenda.AgendaNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.AgendaNavDoc;

public final class AgendaNavViewHolder extends NavViewHolder<AgendaNavDoc, AgendaNavFragment> {
    public AgendaNavViews views;

    public AgendaNavViewHolder(AgendaNavFragment agendaNavFragment, AgendaNavDoc agendaNavDoc, View view) {
        super(agendaNavFragment, agendaNavDoc, view);
        // The lookup must exist before initViews runs, because initViews reads contentLayout and
        // flCalendar from it.
        this.views = new AgendaNavViews(view);
        initViews();
    }

    @Override // o.NavViewHolder
    protected final void initViews() {
        super.initViews();
        setUpBaseViews();
        Themer.applyBackground(this.views.contentLayout, NullNode.instance, ContrastModeColor.Background4);
        // ViewCompat.setElevation takes pixels, so the 4 dp value goes through DisplayUnits.dpToPx
        // first.
        androidx.core.view.ViewCompat.setElevation(this.views.flCalendar, DisplayUnits.dpToPx(4.0f));
    }

    @Override // o.NavViewHolder
    public final NavViewHolder.Views getViews() {
        // Returns null after onDestroyView, so the base class must not ask for views once the
        // holder is destroyed.
        return this.views;
    }

    @Override // o.NavViewHolder
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener and adapter are cleared before the fields are nulled, so the detached chip
        // and pager no longer hold them.
        this.views.appliedFiltersChip.setOnClickListener(null);
        this.views.sessionsPager.setAdapter(null);
        this.views.sessionsPager = null;
        this.views.flCalendar = null;
        this.views.noDataImage = null;
        this.views.noDataDescription = null;
        this.views.appliedFiltersChip = null;
        this.views = null;
    }

    /**
     * Each view is looked up by id once, and each cast assumes the layout holds that view type.
     */
    public static final class AgendaNavViews extends NavViewHolder.Views {
        public Chip appliedFiltersChip;
        public FrameLayout flCalendar;
        public TextView noDataDescription;
        public ImageView noDataImage;
        public ComposeView newContentBanner;
        public ComposeView offlineBanner;
        public ViewPager sessionsPager;
        public SwipeRefreshLayout swipeRefreshLayout;
        public ConstraintLayout contentLayout;

        public AgendaNavViews(View view) {
            super(view);
            this.contentLayout = (ConstraintLayout) view.findViewById(R.id.agendaCL);
            this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            this.sessionsPager = (ViewPager) view.findViewById(R.id.sessions_pager);
            this.offlineBanner = (ComposeView) view.findViewById(R.id.offlineBanner);
            this.newContentBanner = (ComposeView) view.findViewById(R.id.newContentBanner);
            this.flCalendar = (FrameLayout) view.findViewById(R.id.flCalendar);
            this.noDataImage = (ImageView) view.findViewById(R.id.noDataImage);
            this.noDataDescription = (TextView) view.findViewById(R.id.noDataDescription);
            this.appliedFiltersChip = (Chip) view.findViewById(R.id.appliedFiltersChip);
            // The accent colour is read only here, so the chip keeps it until it is set again.
            this.appliedFiltersChip.setChipBackgroundColor(ColorStateList.valueOf(Themer.getAccentColor()));
        }
    }
}
