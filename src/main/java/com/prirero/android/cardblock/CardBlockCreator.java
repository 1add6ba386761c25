/*
 * Builds and themes a card block. setupBlockView fills the card layout with the views of the
 * block's embedded elements, then hides the placeholder image and lets the content size to its
 * height. themeBlockView then sets the background color and attaches a click action that runs a
 * script. The element list doubles as a built-once flag, because setup runs its body only while
 * the list is null, and setCardElements can preset it to skip that work. Every step reads the view
 * holder: the view-building and placeholder steps do nothing while it is null, and the color step
 * falls back to white or the contrast-mode color when anything fails.
 */
package com.prirero.android.cardblock;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honda.travelhq.R;
import com.prirero.android.cardblock.data.CardBlockAction;
import com.prirero.android.cardblock.data.CardBlockContent;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import java.util.ArrayList;
import java.util.List;

import internal.ActionRunner;
import common.ErrorLogger;
import androidx.cardview.widget.CardView;
import app.Injection;

public class CardBlockCreator extends NewBlockCreator<CardBlockContent, CardBlockCreator.CardBlockViewHolder> {
    /**
     * Null means the views are not built yet; setupBlockView replaces it with the embedded list or
     * an empty list.
     */
    private List<CardElementImpl> cardElements;
    /**
     * Fetched once per creator from the injection container and consulted on every
     * background-color decision.
     */
    private final ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();

    @Override
    public BlockCreator setupBlockView() {
        super.setupBlockView();

        // Runs only the first time. Any later call, or one after setCardElements stored a non-null
        // list, skips adding views, so element views are not added twice.
        if (cardElements == null) {
            cardElements = new ArrayList<>();

            CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();

            // Without embedded data the list stays empty, so no element views are added, but the
            // placeholder is still hidden.
            if (cardBlockInfo.getEmbeddedBlockData() != null) {
                cardElements = cardBlockInfo.getEmbeddedBlockData().getElements();
            }

            addCardElementsViews();
            hideCardPlaceHolder();
        }

        return this;
    }

    public void addCardElementsViews() {
        // An exception from any element stops the loop. Views already added stay in the layout,
        // and the error is only logged.
        try {
            if (viewHolder != null) {
                for (CardElement element : cardElements) {
                    // Each element builds its view against the holder's root item view, and the
                    // views are then appended in list order.
                    element.setupView(viewHolder.itemView);

                    View elementView = element.getView();
                    viewHolder.blockCardLayout.addView(elementView);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void hideCardPlaceHolder() {
        if (viewHolder != null) {
            // Gives the content layout full width and wrap-content height through FrameLayout
            // params before the placeholder image is removed from layout.
            viewHolder.blockCardLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            viewHolder.cardBlockPlaceholder.setVisibility(View.GONE);


        }
    }

    @Override
    public BlockCreator themeBlockView() {
        // Background first, then the click action; both read the block info's embedded data.
        setCardBackgroundColor();
        setActionClickListener();

        return this;
    }

    public void setCardBackgroundColor() {
        try {
            int backgroundColor;

            CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();

            // The theme color is used only when a theme exists with a non-empty background string.
            // A null embedded data throws here and lands in the catch below, which applies the
            // same default as the else branch.
            if (cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme() != null
                    && cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor() != null
                    && !cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor().isEmpty()) {
                String themeBackgroundColor = cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor();

                // Contrast mode wins over the theme and takes the Background3 contrast color, with
                // white as its fallback. Otherwise the theme string is parsed by ThemeHelper, with
                // white passed as its fallback.
                backgroundColor = contrastModeHelper.isContrastModeEnabled() ? contrastModeHelper.getColor(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) : ThemeHelper.getInstance().parseColor(themeBackgroundColor, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR));
                ((CardView) viewHolder.rootCardView).setCardBackgroundColor(backgroundColor);
            } else {
                backgroundColor = contrastModeHelper.isContrastModeEnabled() ? contrastModeHelper.getColor(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) : Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR);
                ((CardView) viewHolder.rootCardView).setCardBackgroundColor(backgroundColor);
            }
        } catch (Exception e) {
            // After logging, the same default as the no-theme branch is set again.
            showErrorLog("Block-Card - Exception while setting the background color card: " + e);

            int backgroundColor = contrastModeHelper.isContrastModeEnabled() ? contrastModeHelper.getColor(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) : Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR);
            ((CardView) viewHolder.rootCardView).setCardBackgroundColor(backgroundColor);
        }
    }

    public void showErrorLog(String log) {
        ErrorLogger.logError(log);
    }

    private void setActionClickListener() {
        CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();

        // No embedded data means no action is attached, and the card keeps whatever click listener
        // it already had.
        if (cardBlockInfo.getEmbeddedBlockData() == null) {
            return;
        }

        final CardBlockAction actionOnClick = cardBlockInfo.getEmbeddedBlockData().getCardBlockAction();
        if (actionOnClick != null) {
            // The path and params are read from the captured action object only when the card is
            // clicked.
            viewHolder.rootCardView.setOnClickListener(view -> {
                List<String> actionScriptsList = new ArrayList<>();
                actionScriptsList.add("prirero://runscript?{\"path\":\"" + actionOnClick.getActionPath() + "\",\"params\":"
                        + actionOnClick.getActionParams() + "}");
                ActionRunner.runActions(actionScriptsList);
            });
        }
    }

    /**
     * Supplies the holder directly. Setup and theming both read viewHolder, so set it before
     * calling them.
     */
    public void setCardBlockViewHolder(CardBlockViewHolder cardBlockViewHolder) {
        this.viewHolder = cardBlockViewHolder;
    }

    public void setCardElements(List<CardElementImpl> cardElements) {
        this.cardElements = cardElements;
    }

    /**
     * The root must be a CardView, because setCardBackgroundColor casts it. The two children found
     * by id are cast to LinearLayout and ImageView, so those ids must point at views of those
     * types.
     */
    public static class CardBlockViewHolder extends BlockCreator.BlockViewHolder {
        public ViewGroup rootCardView;
        public LinearLayout blockCardLayout;
        public ImageView cardBlockPlaceholder;

        public CardBlockViewHolder(ViewGroup rootCardView) {
            super(rootCardView);
            this.rootCardView = rootCardView;
            this.blockCardLayout = (LinearLayout) rootCardView.findViewById(R.id.blockCardLayout);
            this.cardBlockPlaceholder = (ImageView) rootCardView.findViewById(R.id.cardBlockPlaceholder);
        }

        public LinearLayout getBlockCardLayout() {
            return blockCardLayout;
        }
    }

    /**
     * Opaque white in #AARRGGBB form, parsed by Color.parseColor wherever a fallback background is
     * needed.
     */
    public static final String CARD_DEFAULT_WHITE_BACKGROUND_COLOR = "#ffffffff";
}
