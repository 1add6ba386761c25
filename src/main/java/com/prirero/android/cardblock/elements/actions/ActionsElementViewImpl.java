/*
 * Builds a card element that shows a row of tappable actions: one group is pinned to the start of
 * a RelativeLayout and the other to its end. setupView stores the parent and passes the element
 * config to a presenter built with this view. The setters and enable/disable methods hold the
 * state that getView reads when it builds the layout the first time; later calls reuse that layout
 * and only detach it from its previous parent. Each action becomes a label, an icon, or an icon
 * followed by a label, and tapping it dispatches a script request carrying its path and params.
 * Before the start-side group is built, a reflective state check runs and can abort building.
 */
package com.prirero.android.cardblock.elements.actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.honda.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.ArrayList;
import java.util.List;

import util.ActionTrace;
import util.ImageLoader;
import common.ErrorLogger;
import o.ReflectionUtils;
import util.TraceLevel;
import util.ViewUtils;

public class ActionsElementViewImpl extends CardElementImpl<ActionsElementConfig>
    implements ActionsElementContract.ActionsElementView {
  /**
   * Root view of the element. Once it is non-null, getView reuses it instead of rebuilding it, so
   * presetting it through setMainContainer also skips the whole build.
   */
  private RelativeLayout mainContainer;
  private LinearLayout leftContainer;
  private LinearLayout rightContainer;
  /**
   * Read only when the matching enable flag is set. A null list then fails on size(), and that
   * error is caught and logged by the builder method.
   */
  private List<ActionElementImpl> leftActions;
  private List<ActionElementImpl> rightActions;
  /**
   * Created when the field is initialised and handed this view, so it exists before setupView
   * calls it.
   */
  private ActionsElementContract.ActionsElementPresenter actionsElementPresenter = new
      ActionsElementPresenterImpl(this);
  private int backgroundColor;
  private CardElementMargin cardElementMargin;
  /**
   * Both flags start false, so a group is left out of the layout unless its enable method was
   * called before the first getView.
   */
  private boolean isLeftActionsEnabled;

  private boolean isRightActionsEnabled;
  /**
   * Sizes and margins are given in dp and converted to pixels with ViewUtils.dpToPx at each use.
   */
  public static final int ZERO_MARGIN = 0;
  public static final int ACTION_LABEL_TOP_MARGIN_DP = 5;
  public static final int ACTION_LABEL_BOTTOM_MARGIN_DP = 5;
  public static final int ACTION_LABEL_LEFT_MARGIN_DP = 8;
  public static final int ACTION_LABEL_RIGHT_MARGIN_DP = 8;
  public static final int ACTION_ICON_TOP_MARGIN_DP = 5;
  public static final int ACTION_ICON_BOTTOM_MARGIN_DP = 5;
  public static final int ACTION_ICON_LEFT_MARGIN_DP = 8;
  public static final int ACTION_ICON_RIGHT_MARGIN_DP = 8;
  public static final int ACTION_ICON_HEIGHT_DP = 30;
  public static final int ACTION_ICON_WIDTH_DP = 30;

  public ActionsElementViewImpl() {
  }

  @Override public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  @Override public void setMargin(CardElementMargin cardElementMargin) {
    this.cardElementMargin = cardElementMargin;
  }

  @Override public void setLeftActions(List<ActionElementImpl> leftActions) {
    this.leftActions = leftActions;
  }

  @Override public void setRightActions(List<ActionElementImpl> rightActions) {
    this.rightActions = rightActions;
  }

  @Override public void enableLeftActions() {
    isLeftActionsEnabled = true;
  }

  @Override public void disableLeftActions() {
    isLeftActionsEnabled = false;
  }

  @Override public void enableRightActions() {
    isRightActionsEnabled = true;
  }

  @Override public void disableRightActions() {
    isRightActionsEnabled = false;
  }

  /**
   * Must run before getView, because every builder takes its Context from the parent stored here.
   */
  @Override public void setupView(View parent) {
    setParent(parent);
    actionsElementPresenter.setup(getCardElementConfig());
  }

  /**
   * Builds in a fixed order: container, margins, start group, end group. setMargins reads
   * cardElementMargin without a null check, so setMargin or setCardElementMargin must have run
   * first.
   */
  @Override public View getView() {
    if (mainContainer != null) {
      // A View can have only one parent, so the cached container is detached first; otherwise
      // adding it to a new parent would throw IllegalStateException.
      removeViewFromParentEventually();
    } else {
      initContainer();
      setMargins();
      setLefActionsEventually();
      setRightActionsEventually();
    }

    return mainContainer;
  }

  private void removeViewFromParentEventually() {
    if (mainContainer.getParent() != null) {
      ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
    }
  }

  public void initContainer() {
    Context context = parent.getContext();
    mainContainer = new RelativeLayout(context);
    mainContainer.setId(R.id.cb_actions_container);
  }

  public void setMargins() {
    Context context = parent.getContext();
    // Full width, wrapped height, with the configured dp margins converted to pixels for each
    // side.
    LinearLayout.LayoutParams linearLayoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayoutParams.setMargins(ViewUtils.dpToPx(cardElementMargin.getLeftMargin()),
        ViewUtils.dpToPx(cardElementMargin.getTopMargin()), ViewUtils.dpToPx(cardElementMargin.getRightMargin()),
        ViewUtils.dpToPx(cardElementMargin.getBottomMargin()));
    mainContainer.setLayoutParams(linearLayoutParams);
  }

  public void setLefActionsEventually() {
    try {
      // Integrity check: its state is refreshed through reflection when unset or older than 1977 ms;
      // on a mismatch it is reported and the division by zero below throws.
      Object[] checkState;
      // Labelled blocks pick the path. Leaving refresh early builds a new state and stores it.
      // Finishing refresh reuses the stored state and leaves checked, which skips the rebuild.
      checked:
      {
        refresh:
        {
          try {
            long lastCheckTime = ((Class) ReflectionUtils.resolveClass(
                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 6360),
                Color.rgb(0, 0, 0) + 16777244, 103 - android.os.Process.getGidForName("")))
                .getField("RemoteActionCompatParcelizer").getLong(null);
            // A stored time of -1 means no state has been recorded yet, so a new one is built.
            if (lastCheckTime == -1L) {
              break refresh;
            }
            // State older than 1977 ms of elapsed realtime is rebuilt; newer state is read back
            // and reused.
            if (lastCheckTime + 1977L < (Long) Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
              break refresh;
            }
          } catch (Exception e) {
            throw new RuntimeException();
          }
          checkState = (Object[]) ((Class) ReflectionUtils.resolveClass(
              (char) (6360 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
              ExpandableListView.getPackedPositionChild(0L) + 29, 104 - View.resolveSize(0, 0)))
              .getField("AudioAttributesImplApi21Parcelizer").get(null);
          break checked;
        }
        // The identity hash of this instance is passed to a reflective write method, which returns
        // the new state array.
        int identityHashCode = System.identityHashCode(this);
        try {
          Object[] args = {identityHashCode};
          checkState = (Object[]) ((Class) ReflectionUtils.resolveClass((char) (Color.rgb(0, 0, 0) + 16783576),
              27 - ExpandableListView.getPackedPositionChild(0L),
              104 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
              .getMethod("write", int.class).invoke(null, args);
        } catch (Throwable e) {
          // Reflective invoke wraps errors in InvocationTargetException, so the underlying cause
          // is rethrown when one exists.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // The new state is stored in a static field, and its timestamp is stored just below, so
        // the next call within the window can reuse it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char classKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 6359);
        int classOffset = 28 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        ((Class) ReflectionUtils.resolveClass(classKey, classOffset,
            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 105))
            .getField("AudioAttributesImplApi21Parcelizer").set(null, checkState);
        long now;
        try {
          now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
              .invoke(null);
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long checkTime = now;
        float length = PointF.length(0.0F, 0.0F);
        ((Class) ReflectionUtils.resolveClass((char) (6360 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
            28 - KeyEvent.keyCodeFromString(""), View.getDefaultSize(0, 0) + 104))
            .getField("RemoteActionCompatParcelizer").set(null, checkTime);
      }
      // The state array holds an int[] at index 0 and another at index 1, whose first elements are
      // compared, and a detail String at index 2.
      int expected = ((int[]) checkState[1])[0];
      int actual = ((int[]) checkState[0])[0];
      if (actual != expected) {
        List<String> details = new ArrayList<>();
        details.add((String) checkState[2]);
        // The trace object is built from both values and the detail, but no reference to it is
        // kept.
        new ActionTrace(actual, expected, TraceLevel.DEFAULT, details);
        Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
      }
      // Building has its own try, so a layout failure is only logged and the start group is left
      // out, while failures in the check above reach the outer catch and propagate.
      try {
        if (isLeftActionsEnabled) {
          initLeftContainer();
          int actionsCount = leftActions.size();
          int i = 0;
          for (ActionsElementContract.ActionElement actionElement : leftActions) {
            // The pre-increment makes i 1-based. With three actions, i is 1 for the first
            // (isFirst) and 3 for the last (isLast); a single action has both true.
            boolean isFirst = ++i == 1;
            boolean isLast = actionsCount == i;
            View actionView = getActionView(actionElement, isFirst, isLast);
            leftContainer.addView(actionView);
          }
          // Added after the loop completes, even for an empty list. An exception inside the loop
          // skips this line, so a partly filled group is never shown.
          mainContainer.addView(leftContainer);
        }
      } catch (Exception exception) {
        ErrorLogger.error(exception.getMessage());
      }
    } catch (Throwable thrown) {
      // Rethrows the original throwable unchanged, including checked ones; the RuntimeException
      // return type only lets the call be written as a throw.
      throw sneakyThrow(thrown);
    }
  }

  public void initLeftContainer() {
    Context context = parent.getContext();
    leftContainer = new LinearLayout(context);
    leftContainer.setId(R.id.cb_left_actions_container);
    leftContainer.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams relativeLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Keeps the start group before the end group so the two never overlap; both the
    // direction-aware and the left/right forms are set. If the end group is disabled, that id has
    // no sibling and RelativeLayout ignores the rule.
    relativeLayoutParams.addRule(RelativeLayout.START_OF, R.id.cb_right_actions_container);
    relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_right_actions_container);
    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

    leftContainer.setLayoutParams(relativeLayoutParams);
    leftContainer.setOrientation(LinearLayout.HORIZONTAL);
  }

  public void setRightActionsEventually() {
    try {
      if (isRightActionsEnabled) {

        initRightContainer();

        int actionsCount = rightActions.size();
        int i = 0;
        for (ActionsElementContract.ActionElement actionElement : rightActions) {
          boolean isFirst = ++i == 1;
          boolean isLast = actionsCount == i;
          View actionView = getActionView(actionElement, isFirst, isLast);
          rightContainer.addView(actionView);
        }
        // Both groups are added after their children, so RelativeLayout resolves the sibling-id
        // rules at layout time regardless of insertion order.
        mainContainer.addView(rightContainer);
      }
    } catch (Exception exception) {
      ErrorLogger.error(exception.getMessage());
    }
  }

  public void initRightContainer() {
    Context context = parent.getContext();
    rightContainer = new LinearLayout(context);
    rightContainer.setId(R.id.cb_right_actions_container);
    rightContainer.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams relativeLayoutParams =
        new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Pinned to the end edge and centred vertically, with no rule tied to the start group.
    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    rightContainer.setLayoutParams(relativeLayoutParams);
    rightContainer.setOrientation(LinearLayout.HORIZONTAL);
  }

  public View getActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst, boolean isLast)
      throws Exception {
    View view = null;
    // UNKNOWN and any other type throw. The caller catches the exception, which stops that group's
    // loop and leaves the whole group out.
    switch (actionElement.getActionType()) {
      case LABEL:
        view = getLabelActionView(actionElement, isFirst, isLast);
        break;
      case ICON:
        view = getIconActionView(actionElement, isFirst, isLast);
        break;
      case ICON_WITH_LABEL:
        view = getIconWithLabelActionView(actionElement, isFirst, isLast);
        break;
      case UNKNOWN:
        throw new Exception("Invalid ActionType: UNKNOWN");
      default:
        throw new Exception("Invalid ActionType: UNKNOWN");
    }
    return view;
  }

  public View getLabelActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst,
      boolean isLast) {
    Context context = parent.getContext();
    TextView textView = new TextView(context);

    LinearLayout.LayoutParams actionElementLayoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Outer edges get no horizontal margin and inner edges get 8dp. For three labels the margins
    // are first (0,5,8,5), middle (8,5,8,5) and last (8,5,0,5), so neighbours sit 16dp apart.
    if (isFirst && isLast) {
      actionElementLayoutParams.setMargins(ZERO_MARGIN, ViewUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), ZERO_MARGIN,
          ViewUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
    } else if (isFirst) {
      actionElementLayoutParams.setMargins(ZERO_MARGIN, ViewUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP), ViewUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
    } else if (isLast) {
      actionElementLayoutParams.setMargins(ViewUtils.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), ZERO_MARGIN, ViewUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
    } else {
      actionElementLayoutParams.setMargins(ViewUtils.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), ViewUtils.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
    }
    textView.setLayoutParams(actionElementLayoutParams);
    // Only NORMAL, ITALIC and BOLD_ITALIC are matched explicitly; any other style value, bold
    // included, falls to bold.
    switch (actionElement.getActionLabelFontStyle()) {
      case NORMAL:
        textView.setTypeface(Typeface.DEFAULT);
        break;
      case ITALIC:
        textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        break;
      case BOLD_ITALIC:
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        break;
      default:
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        break;
    }
    textView.setText(actionElement.getActionLabelText());
    // The one-argument setTextSize interprets the value in scaled pixels (sp).
    textView.setTextSize(actionElement.getActionLabelFontSize());
    textView.setSingleLine(true);
    textView.setTextColor(actionElement.getActionLabelColor());
    setActionClickListener(textView, actionElement);
    return textView;
  }

  public View getIconActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst,
      boolean isLast) {
    View iconActionView;
    Context context = parent.getContext();
    ImageView iconView = new ImageView(context);

    // Icons have a fixed 30x30dp box and use the same edge-margin scheme as labels.
    LinearLayout.LayoutParams actionElementLayoutParams =
        new LinearLayout.LayoutParams(ViewUtils.dpToPx(ACTION_ICON_WIDTH_DP),
            ViewUtils.dpToPx(ACTION_ICON_HEIGHT_DP));
    if (isFirst && isLast) {
      actionElementLayoutParams.setMargins(ZERO_MARGIN, ViewUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), ZERO_MARGIN,
          ViewUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
    } else if (isFirst) {
      actionElementLayoutParams.setMargins(ZERO_MARGIN, ViewUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP), ViewUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
    } else if (isLast) {
      actionElementLayoutParams.setMargins(ViewUtils.dpToPx(ACTION_ICON_LEFT_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), ZERO_MARGIN, ViewUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
    } else {
      actionElementLayoutParams.setMargins(ViewUtils.dpToPx(ACTION_ICON_LEFT_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), ViewUtils.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP),
          ViewUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
    }
    iconView.setLayoutParams(actionElementLayoutParams);
    iconActionView = iconView;
    // The image is fetched from the action's URL into this view by ImageLoader.
    ImageLoader.load(actionElement.getActionIconUrl(), iconView);
    setActionClickListener(iconActionView, actionElement);
    return iconActionView;
  }

  public View getIconWithLabelActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst,
      boolean isLast) {
    View iconWithLabelActionView;
    Context context = parent.getContext();
    LinearLayout container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);
    container.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams containerLayoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    container.setLayoutParams(containerLayoutParams);
    iconWithLabelActionView = container;
    // Icon and label both get the outer item's edge margins. For a single action the two touch,
    // since both have zero horizontal margins; for a middle action they sit 16dp apart.
    View iconActionView = getIconActionView(actionElement, isFirst, isLast);
    View labelActionView = getLabelActionView(actionElement, isFirst, isLast);
    // Each child carries its own click listener and the wrapper has none, so only taps on the icon
    // or the label run the action.
    container.addView(iconActionView);
    container.addView(labelActionView);
    return iconWithLabelActionView;
  }

  public void setActionClickListener(View iconWithTextActionView,
      final ActionsElementContract.ActionElement actionElement) {
    // Every tap builds a one-entry list holding a script request whose JSON part has "path" and
    // "params". The path goes inside quotes as it is, while params is inserted raw, so
    // getActionParams must return JSON text such as {"a":1}.
    iconWithTextActionView.setOnClickListener(view -> {
      List<String> scriptList = new ArrayList<>();
      scriptList.add("prirero://runscript?{\"path\":\"" + actionElement.getActionPath()
          + "\",\"params\":" + actionElement.getActionParams() + "}");
      internal.ActionRunner.runActions(scriptList);
    });
  }

  /**
   * JsonIgnore keeps Jackson from binding this setter as a JSON property.
   */
  @com.fasterxml.jackson.annotation.JsonIgnore
  public void setMainContainer(RelativeLayout mainContainer) {
    this.mainContainer = mainContainer;
  }

  /**
   * Same effect as setMargin: it supplies the margins that setMargins reads during the first
   * getView.
   */
  public void setCardElementMargin(CardElementMargin cardElementMargin) {
    this.cardElementMargin = cardElementMargin;
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
