/*
 * The constructor creates the presenter with this view, and setupView hands it the card's config.
 * The enable, disable and set methods that the presenter reaches through the view contract only
 * store values in fields. Nothing is drawn until getView, which reads those fields once, so
 * setupView must run first; getView also takes its context from the stored parent. A setter called
 * after the first getView has no visible effect. Detail taps leave the class through ActionRunner
 * as one runscript URL.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.List;

import common.ErrorLogger;
import internal.ActionRunner;
import util.ViewUtils;

/**
 * View side of the carousel card element: an optional title, a pager of card blocks
 * (CarouselElementPagerAdapter, each page a fraction of the width) and an optional detail label
 * whose tap runs the detail's app script. The presenter stores the values through the setters;
 * getView builds the layout from them on its first call.
 */
public class CarouselElementViewImpl extends CardElementImpl<CarouselElementConfig>
        implements CarouselElementContract.CarouselElementView {

    /**
     * Built in the constructor around this view, so each view has its own presenter for its whole
     * life.
     */
    private final CarouselElementPresenterImpl carouselPresenter;

    /**
     * The enable flags start false, so the title, pager and detail each show only after the
     * presenter enables them.
     */
    private boolean isTitleEnabled;
    private String title;
    private int titleSizeSp;
    private int titleColor;
    private TextElementStyleType titleStyle;

    private boolean isPagerEnabled;
    private int childHeight;
    private double childWeight;
    /**
     * Starts empty, so pager() can loop even if setChilds never ran; setChilds replaces it with a
     * copy.
     */
    private List<CardBlockInfo> childs = new ArrayList<>();

    private boolean isDetailEnabled;
    private boolean isDetailActionEnabled;
    private String detailLabel;
    private int detailLabelSizeSp;
    private int detailLabelColor;
    private TextElementStyleType detailLabelStyle;
    private CarouselElementContract.CarouselDetailAction detailAction;

    private CardElementMargin cardElementMargin;

    /**
     * Null until the first getView; after that it is the one view this element ever returns.
     */
    private LinearLayout mainContainer;

    public CarouselElementViewImpl() {
        carouselPresenter = new CarouselElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parent) {
        // The parent is stored before setup, because getView later takes its Context from it.
        this.setParent(parent);
        // The config comes from the CardElementImpl base; setup fills this view's fields through
        // the contract before getView reads them.
        carouselPresenter.setup(getCardElementConfig());
    }

    /** Built once; later calls detach the same container from its parent and return it. */
    @Override
    public View getView() {
        if (mainContainer != null) {
            // A View can have only one parent, and adding it to a second one throws, so the cached
            // container is detached before it is handed out again.
            if (mainContainer.getParent() != null) {
                ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
            }
            return mainContainer;
        }
        // getView depends on setupView having stored the parent; the Context for every child view
        // comes from it.
        Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Without a margin the container keeps zero margins. Otherwise each side is treated as dp
        // and converted by ViewUtils.dpToPx.
        if (cardElementMargin != null) {
            layoutParams.setMargins(
                    ViewUtils.dpToPx(cardElementMargin.getLeftMargin()),
                    ViewUtils.dpToPx(cardElementMargin.getTopMargin()),
                    ViewUtils.dpToPx(cardElementMargin.getRightMargin()),
                    ViewUtils.dpToPx(cardElementMargin.getBottomMargin()));
        }
        mainContainer.setLayoutParams(layoutParams);

        // The order of the adds gives the vertical order: title first, then pager, then detail.
        if (isTitleEnabled) {
            mainContainer.addView(label(context, title, titleSizeSp, titleColor, titleStyle));
        }
        if (isPagerEnabled) {
            // The pager adapter gives the pager FrameLayout params (its card height): it sits in a FrameLayout.
            FrameLayout pagerFrame = new FrameLayout(context);
            pagerFrame.addView(pager(context));
            mainContainer.addView(pagerFrame);
        }
        // A detail needs both its flag and a non-null label. A null label drops the whole detail
        // row, its action included.
        if (isDetailEnabled && detailLabel != null) {
            TextView detail = label(context, detailLabel, detailLabelSizeSp, detailLabelColor, detailLabelStyle);
            if (isDetailActionEnabled && detailAction != null) {
                // The action is copied to a final local, so the listener keeps the action that was
                // set at build time even if setDetailAction runs again.
                final CarouselElementContract.CarouselDetailAction action = detailAction;
                detail.setOnClickListener(view -> {
                    List<String> actionScriptsList = new ArrayList<>();
                    actionScriptsList.add("prirero://runscript?{\"path\":\"" + action.getActionPath() + "\",\"params\":"
                            + action.getActionParams() + "}");
                    // ActionRunner takes a list; here it always holds one script.
                    ActionRunner.runActions(actionScriptsList);
                });
            }
            mainContainer.addView(detail);
        }
        return mainContainer;
    }

    /**
     * Shared by the title and the detail. The text is full width, its size is in sp (the unit
     * TextView.setTextSize uses) and its colour is a packed int.
     */
    private TextView label(Context context, String text, int sizeSp, int color, TextElementStyleType style) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        // Any style other than the three named ones, null included, stays NORMAL.
        int typeface = Typeface.NORMAL;
        if (style == TextElementStyleType.BOLD) {
            typeface = Typeface.BOLD;
        } else if (style == TextElementStyleType.ITALIC) {
            typeface = Typeface.ITALIC;
        } else if (style == TextElementStyleType.BOLD_ITALIC) {
            typeface = Typeface.BOLD_ITALIC;
        }
        // Typeface.DEFAULT with a style flag selects the bold or italic variant of the default
        // family.
        textView.setTypeface(Typeface.DEFAULT, typeface);
        return textView;
    }

    /** One card block creator per child; a child that can't be built is logged and left out. */
    private ViewPager pager(Context context) {
        ViewPager pager = new ViewPager(context);
        // A generated id keeps this pager distinct from other pagers in the same view hierarchy.
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ArrayList<CardBlockCreator> creators = new ArrayList<>();
        for (CardBlockInfo info : childs) {
            try {
                // Each creator builds its block with the pager as parent and a fresh view id.
                // Because the result is cast to CardBlockCreator, a result of another type also
                // lands in the catch.
                creators.add((CardBlockCreator) info.getNewBlockCreator().createNewBlockView(pager, View.generateViewId()));
            } catch (Exception e) {
                // A failure is logged and the loop goes on, so the pager can hold fewer pages than
                // there are childs, or none.
                ErrorLogger.logException(e);
            }
        }
        CarouselElementPagerAdapter adapter = new CarouselElementPagerAdapter(creators);
        // Weight and height go to the adapter rather than the pager, since the adapter sets each
        // page's size.
        adapter.setCardWeight(childWeight);
        adapter.setCardHeight(childHeight);
        pager.setAdapter(adapter);
        return pager;
    }

    @Override
    public void disableTitle() {
        isTitleEnabled = false;
    }

    @Override
    public void disableDetail() {
        isDetailEnabled = false;
    }

    @Override
    public void disableDetailAction() {
        isDetailActionEnabled = false;
    }

    @Override
    public void disablePagerContainer() {
        isPagerEnabled = false;
    }

    @Override
    public void enableTitle() {
        isTitleEnabled = true;
    }

    @Override
    public void enableDetail() {
        isDetailEnabled = true;
    }

    @Override
    public void enableDetailAction() {
        isDetailActionEnabled = true;
    }

    @Override
    public void enablePagerContainer() {
        isPagerEnabled = true;
    }

    @Override
    public void setTitle(String value) {
        this.title = value;
    }

    @Override
    public void setTitleFontSize(int size) {
        this.titleSizeSp = size;
    }

    @Override
    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType textElementStyleType) {
        this.titleStyle = textElementStyleType;
    }

    @Override
    public void setChildHeight(int height) {
        this.childHeight = height;
    }

    @Override
    public void setChildWeight(double weight) {
        this.childWeight = weight;
    }

    @Override
    public void setChilds(List<CardBlockInfo> cardBlockInfos) {
        // Stored as a copy, so later changes to the caller's list do not change the pages. A null
        // argument throws in the ArrayList constructor.
        this.childs = new ArrayList<>(cardBlockInfos);
    }

    @Override
    public void setDetailLabel(String label) {
        this.detailLabel = label;
    }

    @Override
    public void setDetailLabelFontSize(int size) {
        this.detailLabelSizeSp = size;
    }

    @Override
    public void setDetailLabelColor(int color) {
        this.detailLabelColor = color;
    }

    @Override
    public void setDetailLabelFontStyle(TextElementStyleType textElementStyleType) {
        this.detailLabelStyle = textElementStyleType;
    }

    @Override
    public void setDetailAction(CarouselElementContract.CarouselDetailAction carouselDetailAction) {
        this.detailAction = carouselDetailAction;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
