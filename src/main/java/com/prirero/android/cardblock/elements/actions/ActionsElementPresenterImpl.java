/*
 * Pushes an actions configuration into its view in a fixed order: left actions, then right
 * actions, then margins. Each side is enabled and filled when its list is non-empty, and otherwise
 * disabled with a logged warning. Any margin the configuration leaves null defaults to 8 dp, and a
 * null configuration throws a RuntimeException.
 */
package com.prirero.android.cardblock.elements.actions;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

import common.ErrorLogger;

public class ActionsElementPresenterImpl implements ActionsElementContract.ActionsElementPresenter {
    private ActionsElementContract.ActionsElementView actionsElementView;

    /**
     * Default of 8 for each side, applied to a side only when the configuration leaves that margin
     * null.
     */
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP = 8;
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 8;
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;

    public ActionsElementPresenterImpl(ActionsElementContract.ActionsElementView actionsElementView) {
        this.actionsElementView = actionsElementView;
    }

    @Override
    public void setup(ActionsElementConfig actionsElementConfig) {
        // A null config throws before the view receives any call.
        if (actionsElementConfig != null) {
            setupLeftActions(actionsElementConfig);
            setupRightActions(actionsElementConfig);
            setActionsMargin(actionsElementConfig);
        }
        else {
            throw new RuntimeException("Actions config is NULL!");
        }
    }

    public void setupLeftActions(ActionsElementConfig elementConfig) {
        List<ActionElementImpl> leftActions = elementConfig.getLeftActions();

        // Both null and empty lists disable the left side; when enabled, the side is switched on
        // before the actions are handed over.
        if (leftActions != null && !leftActions.isEmpty()) {
            actionsElementView.enableLeftActions();
            actionsElementView.setLeftActions(leftActions);
        } else {
            actionsElementView.disableLeftActions();
            showWarningLog("Block-Card: Actions left configuration is missing!");
        }
    }

    public void setupRightActions(ActionsElementConfig elementConfig) {
        List<ActionElementImpl> rightActions = elementConfig.getRightActions();

        // Same rule as the left side: a null or empty list disables the right side and logs a
        // warning.
        if (rightActions != null && !rightActions.isEmpty()) {
            actionsElementView.enableRightActions();
            actionsElementView.setRightActions(rightActions);
        } else {
            actionsElementView.disableRightActions();
            showWarningLog("Block-Card: Actions right configuration is missing!");
        }
    }

    public void setActionsMargin(ActionsElementConfig cardActionsElementConfig) {
        CardElementMargin cardElementMargin = cardActionsElementConfig.getCardElementMargin();

        // Fills only the null sides, setting them on the object the getter returned; for example,
        // left 16 with the other sides null becomes 16, 8, 8, 8.
        if (cardElementMargin != null) {
            if (cardElementMargin.getLeftMargin() == null) cardElementMargin.setLeftMargin(MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            if (cardElementMargin.getTopMargin() == null) cardElementMargin.setTopMargin(MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP);
            if (cardElementMargin.getRightMargin() == null) cardElementMargin.setRightMargin(MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            if (cardElementMargin.getBottomMargin() == null) cardElementMargin.setBottomMargin(MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        } else {
            // With no margin in the config, a new margin with 8 on every side is sent to the view
            // but is never set back on the config.
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        }

        actionsElementView.setMargin(cardElementMargin);
    }

    public void showWarningLog(String log) {
        ErrorLogger.logWarning(log);
    }
}
