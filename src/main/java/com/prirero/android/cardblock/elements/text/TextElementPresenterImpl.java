/*
 * Turns a TextElementConfig into calls on a TextElementView, picking a default for any setting the
 * config leaves missing or invalid. setup rejects a null config and then runs seven steps in a
 * fixed order. Each step reads one config value and passes either that value or a fallback to the
 * view. TextElementViewImpl only stores these values and builds widgets from them later, so all
 * steps must finish before its widgets are built.
 */
package com.prirero.android.cardblock.elements.text;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.helpers.ThemeHelper;

import common.ErrorLogger;

public class TextElementPresenterImpl implements TextElementContract.TextElementPresenter {

    /*
    Block card defaults
     */
    public static final String TEXT_DEFAULT_GRAY_COLOR = "#808080";
    /**
     * Used when the config size is null, zero or negative; for example, a size of -2 becomes 14.
     */
    public static final int TEXT_DEFAULT_SIZE_SP = 14;
    public static final CardElementPosition TEXT_DEFAULT_ALIGNMENT = CardElementPosition.LEFT;

    /**
     * Default margin in dp for any side the config leaves null, or for all four sides when there
     * is no margin object.
     */
    public static final int CONTAINER_LEFT_MARGIN_DP = 8;
    public static final int CONTAINER_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_RIGHT_MARGIN_DP = 8;
    public static final int CONTAINER_BOTTOM_MARGIN_DP = 8;

    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    private TextElementContract.TextElementView textElementView;

    public TextElementPresenterImpl(TextElementContract.TextElementView textElementView) {
        this.textElementView = textElementView;
    }

    @Override
    public void setup(TextElementConfig config) {
        // A null config fails at once with an unchecked exception, before any view setter has run.
        if(config == null) {
            throw new RuntimeException("Text element config is NULL!");
        }
        setupText(config);
        setupTextSize(config);
        setupTextColor(config);
        setupTextStyle(config);
        setupTextMargin(config);
        setupTextAlignment(config);
        setupMaxLines(config);
    }

    public void setupText(TextElementConfig config) {
        String text = config.getText();
        // Null or empty text disables the element and logs a warning; the view then adds no
        // TextView.
        if (text != null && !text.isEmpty()) {
            textElementView.enableText();
            textElementView.setText(text);
        } else {
            textElementView.disableText();
            showWarningLog("Block-Card: Text element configuration is missing, disable it");
        }
    }

    public void setupTextSize(TextElementConfig config) {
        Integer size = config.getSize();
        if (size != null && size > 0) {
            textElementView.setSize(size);
        } else {
            textElementView.setSize(TEXT_DEFAULT_SIZE_SP);
        }
    }

    public void setupTextColor(TextElementConfig config) {
        String color = config.getColor();
        if (color != null && !color.isEmpty()) {
            // A non-empty color string is parsed by the theme helper, with gray passed as its
            // fallback; null or empty goes straight to gray.
            textElementView.setColor(themeHelper.parseColor(color, Color.parseColor(TEXT_DEFAULT_GRAY_COLOR)));
        } else {
            textElementView.setColor(Color.parseColor(TEXT_DEFAULT_GRAY_COLOR));
        }
    }

    public void setupTextStyle(TextElementConfig config) {
        String style = config.getStyle();
        if (style != null && !style.isEmpty()) {
            textElementView.setStyle(TextElementStyleType.fromString(style));
        } else {
            textElementView.setStyle(TextElementStyleType.NORMAL);
        }
    }

    public void setupTextMargin(TextElementConfig config) {
        CardElementMargin cardElementMargin = config.getCardElementMargin();
        // The margin object returned by the config is changed in place and only null sides get 8
        // dp, so left 0 with the other sides null ends as 0, 8, 8, 8.
        if (cardElementMargin != null) {
            if (cardElementMargin.getLeftMargin() == null) {
                cardElementMargin.setLeftMargin(CONTAINER_LEFT_MARGIN_DP);
            }
            if (cardElementMargin.getTopMargin() == null) {
                cardElementMargin.setTopMargin(CONTAINER_TOP_MARGIN_DP);
            }
            if (cardElementMargin.getRightMargin() == null) {
                cardElementMargin.setRightMargin(CONTAINER_RIGHT_MARGIN_DP);
            }
            if (cardElementMargin.getBottomMargin() == null) {
                cardElementMargin.setBottomMargin(CONTAINER_BOTTOM_MARGIN_DP);
            }
        } else {
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(CONTAINER_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(CONTAINER_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(CONTAINER_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(CONTAINER_BOTTOM_MARGIN_DP);
        }
        textElementView.setMargin(cardElementMargin);
    }

    public void setupTextAlignment(TextElementConfig config) {
        String alignment = config.getAlignment();
        if (alignment != null && !alignment.isEmpty()) {
            textElementView.setAlignment(CardElementPosition.fromString(alignment));
        } else {
            textElementView.setAlignment(TEXT_DEFAULT_ALIGNMENT);
        }
    }

    public void setupMaxLines(TextElementConfig config) {
        Integer maxNumOfLines = config.getMaxNumOfLines();
        // Only a positive limit reaches the view; otherwise no call is made and the view keeps its
        // current value (0 in a new TextElementViewImpl, meaning no limit).
        if (maxNumOfLines != null && maxNumOfLines > 0) {
            textElementView.setMaxNumOfLines(maxNumOfLines);
        }
    }

    public void showWarningLog(String message) {
        ErrorLogger.warning(message);
    }

    /**
     * Must be called before setup to affect the color parsing in setupTextColor.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
