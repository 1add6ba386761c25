/*
 * Turns the account login page layout into a typed object whose fields refer directly to its logo,
 * texts, three TextInputLayout fields, a RelativeLayout container and the next button. Both
 * inflate overloads inflate the layout detached and then hand the root to bind. bind can also be
 * called on its own with a view inflated elsewhere. bind checks the children in a fixed order and
 * either builds the binding with all of them or throws for the first one it cannot find. No
 * binding is ever left partly filled.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the account login page, with eleven required children under a ConstraintLayout root;
 * all are checked in bind before construction.
 */
public final class FragmentActivationPageAccountLoginBinding {
  /**
   * The type of this field is fixed by the cast in bind, so the layout's root element must stay a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView forgotPassword;

  /**
   * login, password and passwordConfirm hold the TextInputLayout wrappers as found in the layout,
   * not plain text fields.
   */
  @NonNull
  public final TextInputLayout login;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputLayout passwordConfirm;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private FragmentActivationPageAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountLogo, @NonNull TextView description,
      @NonNull TextView forgotPassword, @NonNull TextInputLayout login, @NonNull Button nextButton,
      @NonNull TextInputLayout password, @NonNull TextInputLayout passwordConfirm,
      @NonNull RelativeLayout relativeContainer, @NonNull TextView resend, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.description = description;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.relativeContainer = relativeContainer;
    this.resend = resend;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root gets no parent-specific layout params
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. Attaching is done only by the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activation_page_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageAccountLoginBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block gives a single exit for every failure. Any break skips the constructor
    // call and falls through to the resource-name lookup with id set to the view that failed.
    missingId: {
      id = R.id.accountLogo;
      // The generic return type means a view that has this id but is not an ImageView fails with
      // ClassCastException here, not with the missing-view message.
      ImageView accountLogo = ViewBindings.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The id is forgot_password while the field is forgotPassword. Renaming the id in the layout
      // means this reference must change as well.
      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextInputLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordConfirm;
      TextInputLayout passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.relativeContainer;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root has another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentActivationPageAccountLoginBinding((ConstraintLayout) rootView, accountLogo, description, forgotPassword, login, nextButton, password, passwordConfirm, relativeContainer, resend, text, title);
    }
    // Lookup order decides which id gets reported. For example, if both password and resend are
    // missing, password is named because it is checked first. The resource name comes back as
    // package:id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
