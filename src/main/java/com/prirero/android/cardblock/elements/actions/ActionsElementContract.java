/*
 * Declares what the actions row's presenter and view must provide, and the shape of one action.
 * The presenter is the generic element presenter typed on ActionsElementConfig, so its setup takes
 * that config. The view receives a background colour, a margin and two separate action lists.
 */
package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** The actions row of a card: actions on its left and on its right. */
public class ActionsElementContract {

    interface ActionsElementPresenter extends CardElement.ElementPresenter<ActionsElementConfig> {
    }

    interface ActionsElementView extends CardElement.ElementView {
        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);

        void setLeftActions(List<ActionElementImpl> leftActions);

        void setRightActions(List<ActionElementImpl> rightActions);

        /**
         * Each side has its own enable and disable pair, so one side can be hidden while the other
         * still shows its list.
         */
        void enableLeftActions();

        void disableLeftActions();

        void enableRightActions();

        void disableRightActions();
    }

    /** One action: what it shows and the app script it runs. */
    interface ActionElement {
        ActionElementType getActionType();

        String getActionLabelText();

        String getActionIconUrl();

        String getActionPath();

        JsonNode getActionParams();

        int getActionLabelColor();

        int getActionLabelFontSize();

        TextElementStyleType getActionLabelFontStyle();
    }
}
