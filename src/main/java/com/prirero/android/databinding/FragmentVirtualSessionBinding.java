/*
 * Binds the virtual session screen's fifteen required views to typed public fields, holding chat
 * input, player, tabs and toolbar together. inflate creates the view tree without attaching it
 * through the inflater and hands the root to bind. bind looks each id up in alphabetical order,
 * stops at the first one absent and throws with its resource name; otherwise it passes every view
 * to the private constructor, which stores them in final fields. Unlike the video call binding
 * there is no nested binding, so each field holds a view directly.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import android.widget.CheckBox;
import o.ClapView;
import o.CountdownView;
import o.QuestionCardView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentVirtualSessionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final CheckBox checkBoxAnonymous;

  @NonNull
  public final ClapView clappingView;

  @NonNull
  public final CountdownView countdownTimerView;

  @NonNull
  public final QuestionCardView highlightedQuestionCard;

  /**
   * The same interactive_container and live_player_view ids are looked up by the landscape and
   * portrait bindings, so code using only these two fields can work with any of the three layouts'
   * views.
   */
  @NonNull
  public final ConstraintLayout interactiveContainer;

  @NonNull
  public final StyledPlayerView livePlayerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button tapToUnmute;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Barrier topOfView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView whoIsWatchingTv;

  /**
   * Private so that bind, after finding all fifteen views, is the only way to build an instance;
   * parameter order matches the lookup order in bind.
   */
  private FragmentVirtualSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar,
      @NonNull Button buttonSendQuestion,
      @NonNull CheckBox checkBoxAnonymous, @NonNull ClapView clappingView,
      @NonNull CountdownView countdownTimerView,
      @NonNull QuestionCardView highlightedQuestionCard,
      @NonNull ConstraintLayout interactiveContainer,
      @NonNull StyledPlayerView livePlayerView,
      @NonNull TabLayout tabLayout, @NonNull Button tapToUnmute, @NonNull EditText textInput,
      @NonNull Toolbar toolbar, @NonNull Barrier topOfView,
      @NonNull ViewPager viewPager, @NonNull TextView whoIsWatchingTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonSendQuestion = buttonSendQuestion;
    this.checkBoxAnonymous = checkBoxAnonymous;
    this.clappingView = clappingView;
    this.countdownTimerView = countdownTimerView;
    this.highlightedQuestionCard = highlightedQuestionCard;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
    this.tabLayout = tabLayout;
    this.tapToUnmute = tapToUnmute;
    this.textInput = textInput;
    this.toolbar = toolbar;
    this.topOfView = topOfView;
    this.viewPager = viewPager;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root take layout params from
    // that parent, yet inflate still returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_virtual_session, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, since addView is invoked on
      // parent without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // Every null result breaks to the code after this block, so the return below is reached only
    // when all fifteen lookups have found a view.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById is generic, so the type comes from this assignment; a view that has the
      // right id but a different class would fail with a ClassCastException at this line rather
      // than returning null.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_send_question;
      Button buttonSendQuestion = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.check_box_anonymous;
      CheckBox checkBoxAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAnonymous == null) {
        break missingId;
      }

      id = R.id.clapping_view;
      ClapView clappingView = ViewBindings.findChildViewById(rootView, id);
      if (clappingView == null) {
        break missingId;
      }

      id = R.id.countdown_timer_view;
      CountdownView countdownTimerView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimerView == null) {
        break missingId;
      }

      id = R.id.highlighted_question_card;
      QuestionCardView highlightedQuestionCard = ViewBindings.findChildViewById(rootView, id);
      if (highlightedQuestionCard == null) {
        break missingId;
      }

      id = R.id.interactive_container;
      ConstraintLayout interactiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      StyledPlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tap_to_unmute;
      Button tapToUnmute = ViewBindings.findChildViewById(rootView, id);
      if (tapToUnmute == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_of_view;
      Barrier topOfView = ViewBindings.findChildViewById(rootView, id);
      if (topOfView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.who_is_watching_tv;
      TextView whoIsWatchingTv = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWatchingTv == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; the cast is the only check on the root's type.
      return new FragmentVirtualSessionBinding((ConstraintLayout) rootView,
          bottomBar, buttonSendQuestion,
          checkBoxAnonymous, clappingView, countdownTimerView, highlightedQuestionCard,
          interactiveContainer, livePlayerView, tabLayout, tapToUnmute, textInput, toolbar,
          topOfView, viewPager, whoIsWatchingTv);
    }
    // For example, with only text_input missing, the ten lookups before it pass, id still holds
    // text_input's value, and the message ends with ":id/text_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
