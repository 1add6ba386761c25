/*
 * Gives the activation pages their shared behaviour: each subclass inflates its own layout and
 * hands its title, description, button and progress bar to the setters, after which the display
 * methods the presenters call write to those views and quietly do nothing for any a page leaves
 * null. All navigation goes through showFragment, which turns its two flags into pop-up options of
 * the Navigation component; the page, sync and event-list methods are fixed calls to it. The form
 * builders tag each field with its id so a subclass can find its value again with findViewWithTag,
 * and each spinner's adapter is kept in a map under that id.
 */
package com.prirero.android.activation.activationpage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.dialogs.SimpleDialog;
import com.prirero.android.eventlist.EventListFragment;
import com.prirero.android.fragments.sync.SyncFragment;
import com.prirero.android.fragments.sync.data.SyncParams;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog;
import com.prirero.android.models.ActivationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ErrorDialogs;
import o.ActivationPageContract;
import o.ActivationValueAdapter;
import o.FormEditText;
import o.LocalizedTranslator;

/**
 * Base of the activation page fragments: holds the title, description, button and progress bar
 * the pages share, implements the common activation view (texts, button state and colours,
 * navigation between pages, dialogs) and builds the policy, text and select fields of the forms.
 */
public abstract class ActivationPageFragment extends Fragment
        implements ActivationPageContract.View, PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private TextView titleTextView;
    private TextView descriptionTextView;
    private Button button;
    private ProgressBar progressBar;
    /**
     * Starts true, so a page whose presenter never calls disableButton accepts clicks.
     */
    private boolean buttonEnabled = true;
    /**
     * Nothing in this class removes entries; a later spinner with the same id replaces the adapter
     * kept for it.
     */
    private final Map<String, ActivationValueAdapter> activationSpinnerDataAdapters = new HashMap<>();

    public TextView getTitleTextView() { return titleTextView; }
    public void setTitleTextView(TextView titleTextView) { this.titleTextView = titleTextView; }
    public TextView getDescriptionTextView() { return descriptionTextView; }
    public void setDescriptionTextView(TextView descriptionTextView) { this.descriptionTextView = descriptionTextView; }
    public Button getButton() { return button; }
    public void setButton(Button button) { this.button = button; }
    public ProgressBar getProgressBar() { return progressBar; }
    public void setProgressBar(ProgressBar progressBar) { this.progressBar = progressBar; }

    /** The button is enabled by enableButton; clicks are ignored while it is disabled. */
    public boolean isButtonEnabled() { return buttonEnabled; }

    /** The adapters of the select fields, by the tag (field id) of their spinner. */
    public Map<String, ActivationValueAdapter> getActivationSpinnerDataAdapters() { return activationSpinnerDataAdapters; }

    /**
     * Empty here; pages that must react to a ticked policy override it, as the sign-up page does.
     */
    @Override
    public void onPolicyCheckBoxClicked() {
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The view's lifecycle, not the fragment's, so observers tied to it stop with the view and
        // are not doubled when the view is made again; like getViewLifecycleOwner it throws while
        // no view exists.
        return getViewLifecycleOwner();
    }

    @Override
    public void displayTitleText(@NonNull String title) {
        if (titleTextView != null) titleTextView.setText(title);
    }

    @Override
    public void displayDescriptionText(@NonNull String description) {
        if (descriptionTextView != null) descriptionTextView.setText(description);
    }

    @Override
    public void displayButtonText(@NonNull String text) {
        if (button != null) button.setText(text);
    }

    @Override
    public void setButtonColor(int buttonColor) {
        if (button != null) button.setBackgroundColor(buttonColor);
    }

    @Override
    public void setButtonFontColor(int buttonFontColor) {
        if (button != null) button.setTextColor(buttonFontColor);
    }

    @Override
    public void showButton() {
        if (button != null) button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButton() {
        if (button != null) button.setVisibility(View.GONE);
    }

    @Override
    public void enableButton() {
        buttonEnabled = true;
        // Only the alpha shows the state (1 here, 0.5 in disableButton); setEnabled is never
        // called, so the view still delivers clicks and each page's listener must test
        // isButtonEnabled, as the e-mail form does.
        if (button != null) button.setAlpha(1f);
    }

    @Override
    public void disableButton() {
        buttonEnabled = false;
        if (button != null) button.setAlpha(0.5f);
    }

    /** Clears the error of every text field of the page. */
    public void clearErrors() {
        // Before onCreateView or after onDestroyView getView returns null and the walk does
        // nothing.
        clearErrors(getView());
    }

    private static void clearErrors(@Nullable View view) {
        // Depth-first walk: a TextInputLayout is reset and not descended into, any other ViewGroup
        // has each child visited in turn, and plain views are left as they are.
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setError(null);
            ((TextInputLayout) view).setErrorEnabled(false);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearErrors(group.getChildAt(i));
            }
        }
    }

    @Override
    public void showToastMessage(@NonNull String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Navigates with the action [id]; without back stack entry the current page is popped, and
     * clearing the back stack pops up to the start of the graph.
     */
    @Override
    public void showFragment(int id, @Nullable Bundle bundle, boolean addToBackStack, boolean clearBackStack) {
        // findNavController throws when this fragment is not hosted in a NavHostFragment, so every
        // navigation method here needs one.
        NavController navController = NavHostFragment.findNavController(this);
        NavOptions.Builder options = new NavOptions.Builder();
        // Three cases: clearBackStack pops everything up to and including the root graph, leaving
        // the new page as the only entry; otherwise addToBackStack false pops just the current
        // destination, so the new page replaces this one; otherwise nothing is popped and back
        // returns here. When both flags ask for a change, clearBackStack wins.
        if (clearBackStack) {
            options.setPopUpTo(R.id.nav_graph, true);
        } else if (!addToBackStack) {
            NavDestination current = navController.getCurrentDestination();
            // With no current destination nothing is popped and the new page is simply added.
            if (current != null) options.setPopUpTo(current.getId(), true);
        }
        navController.navigate(id, bundle, options.build());
    }

    @Override
    public void showNoInternetDialog() {
        new SimpleDialog().showSelf(getChildFragmentManager(), "",
                LocalizedTranslator.getInstance().translate("instantiation.activation_connectivity_problem"));
    }

    @Override
    public void showEventListFragment(@NonNull String email) {
        // Clears the whole back stack, so back from the event list cannot return to the activation
        // pages.
        showFragment(R.id.to_fragment_event_list, EventListFragment.createArguments(true, false), false, true);
    }

    /** Activation of [activationCode] goes on once every policy of the event is accepted. */
    @Override
    public void showEventPolicyDialog(@NonNull String activationCode, @NonNull ArrayList<LegalRequirement> legalRequirements) {
        EventPolicyDialog dialog = EventPolicyDialog.newInstance(() -> openSync(activationCode));
        Bundle bundle = new Bundle();
        // Put as Serializable, which is why the parameter is an ArrayList: the List interface
        // itself is not Serializable.
        bundle.putSerializable(EventPolicyDialog.LEGAL_REQUIREMENTS_ARG, legalRequirements);
        dialog.setArguments(bundle);
        // Shown through the parent fragment manager, unlike the other dialogs here, which use this
        // page's child manager.
        dialog.show(getParentFragmentManager(), "event_policy_dialog");
    }

    /** Opens the sync screen for [activationCode], as activated from the activation pages. */
    protected void openSync(@NonNull String activationCode) {
        // Marked as opened neither from the event list nor from an invitation; the third argument
        // is null.
        NavDirections direction = SyncFragment.createDirection(activationCode,
                SyncParams.INSTANCE.openedFromEventList(false).isAnInvitation(false), null);
        // Popping the whole stack makes the sync screen the new root.
        showFragment(direction.getActionId(), direction.getArguments(), false, true);
    }

    @Override
    public void showActivationWithScanFragment() {
        // This and the login page methods below push their page without popping, so back returns
        // to this page.
        showFragment(R.id.to_fragment_scan, null, true, false);
    }

    @Override
    public void showActivationEventLoginFragment() {
        showFragment(R.id.to_fragment_activation_event_login, null, true, false);
    }

    @Override
    public void showActivationSsoFragment() {
        showFragment(R.id.to_fragment_activation_sso, null, true, false);
    }

    @Override
    public void showActivationEmailLoginFragment() {
        showFragment(R.id.to_fragment_activation_email, null, true, false);
    }

    @Override
    public void showActivationPublicLoginFragment() {
        showFragment(R.id.to_fragment_activation_public_login, null, true, false);
    }

    @Override
    public void showActivationUniversalLoginFragment() {
        showFragment(R.id.to_fragment_activation_universal_login, null, true, false);
    }

    @Override
    public void showActivationThirdPartyLoginFragment() {
        showFragment(R.id.to_fragment_activation_third_party_login, null, true, false);
    }

    @Override
    public void showActivationListPageFragment() {
        showFragment(R.id.to_fragment_activation_list, null, true, false);
    }

    @Override
    public void showActivationAccountLoginLandingFragment() {
        showFragment(R.id.to_fragment_activation_account_login_landing, null, true, false);
    }

    @Override
    public void showBackEndErrorDialog(int errorCode, @Nullable String i18nKey) {
        // A null key falls back to the general assistance text; the last two arguments are always
        // null.
        ErrorDialogs.show(getChildFragmentManager(), errorCode,
                i18nKey != null ? i18nKey : "instantiation.activation_assistance", null, null);
    }

    /**
     * A question with an optional cancel button; [additionalArg] is what the positive button acts
     * on (see {@link #onDialogPositiveClicked}).
     */
    @Override
    public void showDialog(@NonNull String title, @Nullable String message, @Nullable String positiveButtonLabel,
                           @Nullable String negativeButtonLabel, @Nullable Object additionalArg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonLabel, (dialog, which) -> onDialogPositiveClicked(additionalArg));
        // The negative button only closes the dialog, and it is added only when a label is given.
        if (negativeButtonLabel != null) {
            builder.setNegativeButton(negativeButtonLabel, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /** An activation code as argument reopens its (already activated) event. */
    protected void onDialogPositiveClicked(@Nullable Object additionalArg) {
        // Any other argument, null included, makes the positive button just close the dialog;
        // subclasses can override this for other kinds of argument.
        if (additionalArg instanceof String) {
            openSync((String) additionalArg);
        }
    }

    /** The policies of the activation page; ticking one calls {@link #onPolicyCheckBoxClicked}. */
    public View createPrireRoPolicyView(@NonNull List<LegalRequirement> legalRequirements) {
        // The cast needs the host activity to be a PrireRoActivity; any other host throws
        // ClassCastException. This page is the listener passed to the creator.
        return new PrireRoPolicyCreator((PrireRoActivity) requireActivity(), this).createPrireRoPolicyView(legalRequirements);
    }

    /** A text field tagged with [id], its hint being [placeholder]. */
    public TextInputLayout createTextInputField(@NonNull ActivationInfo.Field.FieldType fieldType, @NonNull String id,
                                                @Nullable String placeholder) {
        TextInputLayout layout = new TextInputLayout(requireContext());
        // The tag is on the layout, not on the edit text as in createTextInputFieldWithLabel, so a
        // lookup by this id finds the TextInputLayout.
        layout.setTag(id);
        layout.setHint(placeholder);
        FormEditText editText = new FormEditText(layout.getContext());
        editText.setInputType(inputTypeOf(fieldType));
        layout.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A label above a text field; the edit text itself carries the tag [id]. */
    public View createTextInputFieldWithLabel(@NonNull ActivationInfo.Field.FieldType fieldType, @NonNull String id,
                                              @Nullable String label, @Nullable String placeholder) {
        LinearLayout container = verticalContainer(label);
        TextInputLayout layout = new TextInputLayout(requireContext());
        layout.setHint(placeholder);
        FormEditText editText = new FormEditText(layout.getContext());
        // Tagging the edit text lets a form read its text straight from a lookup by id, as the
        // e-mail form does.
        editText.setTag(id);
        editText.setInputType(inputTypeOf(fieldType));
        layout.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(layout);
        return container;
    }

    /** A label above a spinner tagged with [id]; its adapter is kept under [id]. */
    public View createSpinnerInputField(@NonNull String id, @NonNull List<ActivationInfo.Value> values, @Nullable String label) {
        LinearLayout container = verticalContainer(label);
        Spinner spinner = new Spinner(requireContext());
        spinner.setTag(id);
        // The adapter gets its own copy of the list, so later changes to the caller's list do not
        // reach the spinner.
        ActivationValueAdapter adapter = new ActivationValueAdapter(this, new ArrayList<>(values));
        spinner.setAdapter(adapter);
        // Kept under the spinner's tag so a form can turn the selected position back into a value,
        // as the e-mail form's getValueFromViewWithTag does.
        activationSpinnerDataAdapters.put(id, adapter);
        container.addView(spinner);
        return container;
    }

    private LinearLayout verticalContainer(@Nullable String label) {
        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // A null or empty label adds no label view, leaving the container with just the field.
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(requireContext());
            labelView.setText(label);
            container.addView(labelView);
        }
        return container;
    }

    private static int inputTypeOf(ActivationInfo.Field.FieldType fieldType) {
        // Types without a case here fall back to plain text input.
        switch (fieldType) {
            case Email:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case Password:
                // The password variation makes the edit text hide what is typed.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case Number:
                return InputType.TYPE_CLASS_NUMBER;
            case Phone:
                return InputType.TYPE_CLASS_PHONE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
