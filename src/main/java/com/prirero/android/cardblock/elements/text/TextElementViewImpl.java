/*
 * Stores the text element's settings and turns them into a vertical LinearLayout holding at most
 * one styled TextView. setupView records the parent and has the presenter push every setting
 * through the setters below, which only store values. The first getView builds the widgets from
 * those values. Later calls return the same container after detaching it, so settings changed
 * after the first build are not shown. getView needs setupView to have run first, because building
 * reads the parent and the margin.
 */
package com.prirero.android.cardblock.elements.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honda.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.helpers.ThemeHelper;

import util.ViewUtils;

public class TextElementViewImpl extends CardElementImpl<TextElementConfig> implements TextElementContract.TextElementView {

    private TextElementPresenterImpl textPresenter;
    /*
    Card element specs
     */
    private String text;
    /**
     * In sp, because TextView.setTextSize with a plain number uses sp.
     */
    private int textSizeSp;
    private int textColor;
    private TextElementStyleType textElementStyleType;
    private CardElementMargin cardElementMargin;
    private CardElementPosition textPosition;
    /**
     * 0 means no limit; addTextEventually applies only positive values.
     */
    private int maxNumOfLines;
    private int backgroundColor;

    /*
    Internal components
     */
    private LinearLayout mainContainer;
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    /**
     * Stays false until the presenter calls enableText; while false the container is left empty.
     */
    private boolean isTextEnabled;

    public TextElementViewImpl() {
        textPresenter = new TextElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parent) {
        this.setParent(parent);
        textPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        // Detaching the reused container lets the caller add it to a new parent, since Android
        // rejects a child that already has one.
        if(mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // The container must exist before its layout params and its child are set.
            initContainer();
            setContainerMarginEventually();
            addTextEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        // parent is the view passed to setupView, so setupView must be called first.
        Context context = parent.getContext();

        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_text_container);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
    }

    public void setContainerMarginEventually() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The margins are dp values from the presenter, converted with ViewUtils.dpToPx; with the
        // presenter's defaults that is 8 dp on every side.
        layoutParams.setMargins(
                ViewUtils.dpToPx(cardElementMargin.getLeftMargin()),
                ViewUtils.dpToPx(cardElementMargin.getTopMargin()),
                ViewUtils.dpToPx(cardElementMargin.getRightMargin()),
                ViewUtils.dpToPx(cardElementMargin.getBottomMargin())
        );
        mainContainer.setLayoutParams(layoutParams);
    }

    public void addTextEventually() {
        Context context = parent.getContext();

        if (isTextEnabled) {
            TextView textView = new TextView(context);
            textView.setId(R.id.cb_text_text);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            textView.setText(text);
            textView.setTextSize(textSizeSp);
            textView.setTextColor(textColor);
            // Text past the limit is cut with a trailing ellipsis; with a limit of 2, the second
            // line ends in an ellipsis.
            if (maxNumOfLines > 0) {
                textView.setMaxLines(maxNumOfLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Each style is applied to the default typeface; NORMAL and any other value fall to
            // the NORMAL style.
            switch (textElementStyleType) {
                case BOLD:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            // START and END follow layout direction, so LEFT and RIGHT swap in right-to-left
            // locales; any other position aligns to START.
            switch (textPosition) {
                case LEFT:
                    textView.setGravity(Gravity.START);
                    break;
                case CENTER:
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case RIGHT:
                    textView.setGravity(Gravity.END);
                    break;
                default:
                    textView.setGravity(Gravity.START);
                    break;
            }

            mainContainer.addView(textView);
        }
    }

    @Override
    public void enableText() {
        // Only recorded here; it takes effect when getView first builds the widgets.
        isTextEnabled = true;
    }

    @Override
    public void disableText() {
        isTextEnabled = false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setAlignment(CardElementPosition position) {
        this.textPosition = position;
    }

    @Override
    public void setSize(int size) {
        this.textSizeSp = size;
    }

    @Override
    public void setColor(int color) {
        this.textColor = color;
    }

    @Override
    public void setStyle(TextElementStyleType style) {
        this.textElementStyleType = style;
    }

    @Override
    public void setMaxNumOfLines(int maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
