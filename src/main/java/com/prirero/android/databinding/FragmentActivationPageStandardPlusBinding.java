package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import o.ContentLayout;
import o.ViewFinder;

/**
 * Binding for the standard-plus page; linearLayout refers to the same object as the root.
 */
public final class FragmentActivationPageStandardPlusBinding {
  @NonNull
  private final ContentLayout rootView;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final TextInputLayout activationTextInputLayout;

  @NonNull
  public final TextView instructionsTextView;

  @NonNull
  public final ContentLayout linearLayout;

  @NonNull
  public final TextInputLayout paxFieldTextInputLayout;

  private FragmentActivationPageStandardPlusBinding(@NonNull ContentLayout rootView,
      @NonNull ImageView accountLogo, @NonNull TextInputLayout activationTextInputLayout,
      @NonNull TextView instructionsTextView, @NonNull ContentLayout linearLayout,
      @NonNull TextInputLayout paxFieldTextInputLayout) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.activationTextInputLayout = activationTextInputLayout;
    this.instructionsTextView = instructionsTextView;
    this.linearLayout = linearLayout;
    this.paxFieldTextInputLayout = paxFieldTextInputLayout;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ContentLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageStandardPlusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageStandardPlusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent layout params apply; attaching is done below only on
    // request.
    View root = inflater.inflate(2131624083, parent, false);
    // A true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageStandardPlusBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.accountLogo;
      ImageView accountLogo = ViewFinder.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.activationTextInputLayout;
      TextInputLayout activationTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (activationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      TextView instructionsTextView = ViewFinder.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      // linearLayout is the root view itself, not a child lookup, so it has no missing-id check
      // and cannot be reported missing.
      ContentLayout linearLayout = (ContentLayout) rootView;

      // Because linearLayout assigns no id, a failure here reports paxFieldTextInputLayout, not
      // the previous id.
      id = R.id.paxFieldTextInputLayout;
      TextInputLayout paxFieldTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (paxFieldTextInputLayout == null) {
        break missingId;
      }

      // Both the root and linearLayout are the same ContentLayout; a different root type throws
      // ClassCastException.
      return new FragmentActivationPageStandardPlusBinding((ContentLayout) rootView, accountLogo,
          activationTextInputLayout, instructionsTextView, linearLayout, paxFieldTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
