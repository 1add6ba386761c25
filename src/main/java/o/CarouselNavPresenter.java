/*
 * Presents a navigation document as a swipeable carousel in which each entry of the adapter's item
 * list becomes a page fragment. Each page's texts and image are rendered from the document's
 * templates. Swipes reach showPage, which keeps the fragment's stored position, the pager and the
 * visible page in step. The adapter's map from position to live page, filled in getItem and
 * emptied in destroyItem, is what showPage reads. updateViews styles the root view, pager and
 * indicator from the theme and runs once at the end of construction.
 */
package o;

import common.ErrorLogger;
import shared.TemplateRenderer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarouselNavPresenter extends BasePresenter<NavDoc, CarouselNavFragment> implements common.RefreshableNavView {
    public CarouselPagerAdapter adapter;
    private NavViewHolder holder;

    public final class NavViewHolder extends BasePresenter.BaseViewHolder {
        protected final CirclePageIndicator circleIndicator;
        protected final ViewPager pager;

        public NavViewHolder(View view) {
            super(view);
            this.pager = (ViewPager) view.findViewById(com.honda.travelhq.R.id.pager);
            view.findViewById(com.honda.travelhq.R.id.toolbar);
            view.findViewById(com.honda.travelhq.R.id.button_container);
            this.circleIndicator = (CirclePageIndicator) view.findViewById(com.honda.travelhq.R.id.circles_indicator);
        }
    }

    public CarouselNavPresenter(CarouselNavFragment carouselNavFragment, NavDoc navDoc, View view) {
        super(carouselNavFragment, navDoc, view);
        this.holder = new NavViewHolder(view);
        this.adapter = new CarouselPagerAdapter(getFragment().getChildFragmentManager());
        // With saving off, the pager does not restore its own current page; the fragment keeps the
        // position through setPosition instead.
        this.holder.pager.setSaveEnabled(false);
        // Clipping to padding and to children's bounds are both off, so neighbouring pages can
        // draw into the padding and past the pager's edges.
        this.holder.pager.setClipToPadding(false);
        this.holder.pager.setAdapter(this.adapter);
        this.holder.pager.setPageMargin(15);
        this.holder.pager.setClipChildren(false);
        this.holder.circleIndicator.setViewPager(this.holder.pager);
        this.holder.circleIndicator.setRadius(DimensionUtils.dp(5.0f));
        // The indicator passes the pager's page changes on to this listener; only page selection
        // is acted on.
        this.holder.circleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageScrollStateChanged(int i) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageScrolled(int i, float f, int i2) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageSelected(int i) {
                CarouselNavPresenter.this.showPage(i);
            }
        });
        // Runs last, after the adapter and indicator are attached; its margin of 20 dp replaces
        // the 15 px set above.
        updateViews();
    }

    /**
     * Builds page fragments on demand from items; fragments tracks only the pages currently
     * created, keyed by position.
     */
    public final class CarouselPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        CarouselNavPresenter presenter;
        Map<Integer, CarouselPageFragment> fragments;
        public List<Map<String, Object>> items;

        public CarouselPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.presenter = CarouselNavPresenter.this;
            this.items = new ArrayList();
            this.fragments = new HashMap();
        }

        @Override
        public final Fragment getItem(int i) {
            // Every template is rendered against this item's map; for example an item {name: Rome}
            // with a title template {{name}} gives the title argument Rome.
            Bundle bundle = new Bundle();
            Map<String, Object> map = this.items.get(i);
            RenderValues renderValues = new RenderValues(map);
            bundle.putString("title", TemplateRenderer.render((String) CarouselNavPresenter.this.navDoc.getMustacheTemplates().get("title"), renderValues));
            bundle.putString("caption_top", TemplateRenderer.render((String) CarouselNavPresenter.this.navDoc.getMustacheTemplates().get("caption_top"), renderValues));
            bundle.putString("caption_golden", TemplateRenderer.render((String) CarouselNavPresenter.this.navDoc.getMustacheTemplates().get("caption_golden"), renderValues));
            bundle.putString("caption_bottom", TemplateRenderer.render((String) CarouselNavPresenter.this.navDoc.getMustacheTemplates().get("caption_bottom"), renderValues));
            bundle.putString("img", TemplateRenderer.render((String) CarouselNavPresenter.this.navDoc.getMustacheTemplates().get("img"), renderValues));
            CarouselPageFragment carouselPageFragment = new CarouselPageFragment();
            carouselPageFragment.setArguments(bundle);
            carouselPageFragment.setDirectives(ThemeHelper.getInstance().getTheme().getNav(CarouselNavPresenter.this.navDoc));
            // Recorded so showPage can reach the page; a later getItem for the same position
            // replaces the entry.
            this.fragments.put(Integer.valueOf(i), carouselPageFragment);
            return carouselPageFragment;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Dropped before the base class removes the fragment, so showPage does not call into a
            // page the adapter has destroyed.
            this.fragments.remove(Integer.valueOf(i));
            super.destroyItem(viewGroup, i, obj);
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final int getItemPosition(Object obj) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so changed items are rendered again.
            return POSITION_NONE;
        }
    }

    @Override
    public final BasePresenter.BaseViewHolder getViewHolder() {
        return this.holder;
    }

    /**
     * Order matters: the stored position and the pager's current item are set first, then every
     * tracked page hides its data, then only page i shows it.
     */
    public final void showPage(int i) {
        getFragment().setPosition(i);
        this.holder.pager.setCurrentItem(i);
        CarouselPagerAdapter carouselPagerAdapter = (CarouselPagerAdapter) this.holder.pager.getAdapter();
        for (Map.Entry<Integer, CarouselPageFragment> entry : carouselPagerAdapter.fragments.entrySet()) {
            try {
                entry.getValue().hideData();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // Page i may not be created yet; then nothing is shown.
        if (carouselPagerAdapter.fragments == null || carouselPagerAdapter.fragments.get(Integer.valueOf(i)) == null) {
            return;
        }
        carouselPagerAdapter.fragments.get(Integer.valueOf(i)).showData();
        // Only the last page gets the tap action: with 3 items, showPage(2) adds it since 2 + 1 ==
        // 3.
        if (i + 1 == carouselPagerAdapter.presenter.adapter.getCount()) {
            carouselPagerAdapter.fragments.get(Integer.valueOf(i)).addOnTapAction(carouselPagerAdapter.presenter.getFragment(), carouselPagerAdapter.presenter.navDoc);
        }
    }

    /** The pages are drawn again from their items (NavRefreshCollector forwards nav list changes here). */
    @Override
    public final void onNavChanged() {
        this.adapter.notifyDataSetChanged();
        // Skipped when there are no pages, since the upper bound would be -1.
        if (this.adapter.getCount() > 0) {
            // The stored position is clamped into 0..count-1: position 5 with 3 pages shows page
            // 2, and position -1 shows page 0.
            showPage(Math.min(Math.max(getFragment().getPosition(), 0), this.adapter.getCount() - 1));
        }
    }

    @Override
    public final void updateViews() {
        super.updateViews();
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(this.navDoc);
        prepareToolbar();
        Themer.applyTheme("view", getView(), nav, null);
        this.holder.pager.setPageMargin((int) DimensionUtils.dp(20.0f));
        // The hosting activity's status bar height is passed to the image styling along with the
        // directives.
        Themer.applyImage("image_view", this.holder.pager, nav, DimensionUtils.getStatusBarHeight(getFragment().getActivity()));
        Themer.applyControl("page_control", this.holder.circleIndicator, nav);
    }
}
