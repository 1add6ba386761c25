/*
 * Dialog fragment configured through setters before it is shown; it builds an alert with up to
 * three buttons from a list of maps, or else a single dismiss-only button. Each map's title
 * becomes a button label. When that button is clicked, the inner listener first calls the matching
 * overridable hook. It then turns the map's target into a PrireRoFunction, runs it against the
 * parent nav fragment or else the dialog itself, and finally dismisses the dialog.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import common.ErrorLogger;
import common.DialogBuilder;
import o.PrireRoUri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import shared.TemplateRenderer;
import o.LocalizedTranslator;

public class AlertDialogFragment extends DialogFragment {

	protected static final String TAG = AlertDialogFragment.class.getSimpleName();

	/**
	 * Values used to render a button's target template at click time; button titles are rendered
	 * with an empty set instead.
	 */
	protected RenderValues mMappings = new RenderValues();
	protected String mTitle;
	protected String mMessage;
	/**
	 * Passed to the target parser; when true, it also makes the dialog non-cancelable.
	 */
	protected boolean mBeforeStart;

	/**
	 * Index 0 is the negative button, 1 the positive and 2 the neutral; further entries are
	 * ignored. Each map may hold a title and a target.
	 */
	protected List<Map<String, Object>> mButtons;
	/** Name for a single button */
	protected String mSingleButtonText;
	private Fragment parentNavFragment;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		ButtonClickListener clickListener = new ButtonClickListener();

		RenderValues fallbacks = new RenderValues();

		DialogBuilder alertBuilder = new DialogBuilder(getActivity());

		// First add title and message if they exist
		if (!TextUtils.isEmpty(mTitle)) {
			alertBuilder.setTitle(mTitle);
		}
		if (!TextUtils.isEmpty(mMessage)) {
			alertBuilder.setMessage(mMessage);
		}

		// Now add the buttons
		if (mButtons != null) {

			// A non-null but empty list yields a dialog with no buttons, because the single-button
			// and dismiss fallbacks are skipped. If building fails midway, the buttons added so
			// far stay.
			try {

				if (mButtons.size() > 0) {
					Object mapTitle =  this.mButtons.get(0).get("title");
					alertBuilder.setNegativeButton(TemplateRenderer.render(mapTitle == null ? "" : mapTitle.toString(), fallbacks), clickListener);
				}

				if (mButtons.size() > 1) {
					Object mapTitle =  this.mButtons.get(1).get("title");
					alertBuilder.setPositiveButton(TemplateRenderer.render(mapTitle == null ? "" : mapTitle.toString(), fallbacks), clickListener);
				}

				if (mButtons.size() > 2) {
					Object mapTitle =  this.mButtons.get(2).get("title");
					alertBuilder.setNeutralButton(TemplateRenderer.render(mapTitle == null ? "" : mapTitle.toString(), fallbacks), clickListener);
				}

			} catch (Exception e) {
				ErrorLogger.logError(TAG, "Unable to add buttons to dialog", e);
			}
		} else if (mSingleButtonText != null) {
			// Used only when no button list was set; it just dismisses the dialog without running
			// any target.
			alertBuilder.setPositiveButton(mSingleButtonText, (dialog, which) -> dialog.dismiss());
		} else {
			alertBuilder.setNegativeButton(LocalizedTranslator.getInstance().translate("general.dismiss"), (dialog, which) -> dialog.dismiss());
		}

		return alertBuilder.create();
	}

	@Override
	public void onDestroyView() {
		// Clear the dismiss message so a retained dialog is not dismissed with its view
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}

	public void setButtons(List<Map<String, Object>> buttons) {
		mButtons = buttons;
	}

	public void setBeforeStart(boolean isBeforeStart) {
		mBeforeStart = isBeforeStart;
		// Passing false later does not make the dialog cancelable again.
		if (isBeforeStart) {
			setCancelable(false);
		}
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public void setSingleButton(String button) {
		mSingleButtonText = button;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setParentNavFragment(Fragment parentFragment) {
		this.parentNavFragment = parentFragment;
	}

	public Fragment getParentNavFragment() {
		return parentNavFragment;
	}

	protected void onPositiveButtonClick(DialogInterface dialog) {
	}

	protected void onNegativeButtonClick(DialogInterface dialog) {
	}

	protected void onNeutralButtonClick(DialogInterface dialog) {
	}

	/**
	 * Attached only to buttons built from mButtons, so the index lookups below always match
	 * entries that exist.
	 */
	final class ButtonClickListener implements DialogInterface.OnClickListener {

		private AlertDialogFragment owner = AlertDialogFragment.this;

		@Override
		public final void onClick(DialogInterface dialog, int clickedId) {

			// First notify the owner
			Map<String, Object> target = null;

			// The subclass hook runs before the button's target, which is read from the same index
			// used when the button was added.
			switch (clickedId) {
				case DialogInterface.BUTTON_POSITIVE:
					owner.onPositiveButtonClick(dialog);
					target = owner.mButtons.get(1);
					break;

				case DialogInterface.BUTTON_NEUTRAL:
					owner.onNeutralButtonClick(dialog);
					target = owner.mButtons.get(2);
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					owner.onNegativeButtonClick(dialog);
					target = owner.mButtons.get(0);
					break;
			}

			// Now execute the target function

			if (target != null) {

				try {
					final Object targetMethod = target.get("target");
					PrireRoFunction function;
					// A map target is built directly. Any other value, with null treated as empty
					// text, is rendered with mMappings and parsed with the before-start flag.
					if (targetMethod instanceof Map) {
						function = PrireRoUri.fromMap((Map<String, Object>)targetMethod).toPrireRoFunction();
					}
					else {
						function = PrireRoUri.parseWithBeforeStart(
								TemplateRenderer.render(targetMethod == null ? "" : targetMethod.toString(), owner.mMappings),
								owner.mBeforeStart
						).toPrireRoFunction();
					}

					function.execute(owner.parentNavFragment != null ? owner.parentNavFragment : owner);
					// Signals local receivers that a before-start step without UI has finished.
					if (function.isBeforeStartFunctionWithoutUi()) {
						Intent finishedIntent = new Intent("before_start_executed");
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(finishedIntent);
					}
				} catch (Exception e) {
					ErrorLogger.logError(TAG, "Unable to execute button template!", e);
				}
			}

			// Runs even when the target failed, so every click closes the dialog.
			dialog.dismiss();
		}
	}
}
