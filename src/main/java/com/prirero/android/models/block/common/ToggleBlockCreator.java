/*
 * Renders a toggle block as either a checkbox or a switch, chosen by the content's type string.
 * setupBlockView shows the chosen control and hides the other. It then places the title and
 * subtitle with RelativeLayout rules that depend on which texts exist, sets the checked and
 * enabled state, and wires the toggle action. themeBlockView applies the general directives, then
 * the switch label colour and size, then tint lists per type, then title and subtitle colours.
 * getTint and getTrackTint build the two-state colour lists. The holder reports the visible
 * control's checked state as the block's input value.
 */
package com.prirero.android.models.block.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import common.AppScriptsProvider;
import androidx.appcompat.widget.AppCompatCheckBox;
import shared.TemplateRenderer;
import androidx.core.graphics.ColorUtils;
import common.ErrorLogger;
import androidx.appcompat.widget.SwitchCompat;

public class ToggleBlockCreator extends NewBlockCreator<ToggleContent, ToggleBlockCreator.ToggleViewHolder> {
	/**
	 * Colour values under the toggle and track keys go through Color.parseColor, which throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	private final static String THEME_TEXT_SIZE = "text_size";
	private final static String THEME_LABEL_COLOR = "color_label";
	private static final String THEME_TRACK_ON = "color_track_on";
	private static final String THEME_TRACK_OFF = "color_track_off";
	private static final String THEME_TOGGLE_ON = "color_toggle_on";
	private static final String THEME_TOGGLE_OFF = "color_toggle_off";

    enum Type {
        CHECKBOX("checkbox"),
        SWITCH("switch");

        private String value;
        Type(String label) {
            value = label;
        }

        /**
         * Matching is exact and case-sensitive; a null or unknown string returns null.
         */
        public static Type fromValue(String value) {
            for (Type type : Type.values()) {
                if (type.value.equals(value))
                    return type;
            }
            return null;
        }
    }

	ToggleBlockCreator() {}

	@Override
	public ToggleBlockCreator setupBlockView(){
		super.setupBlockView();
        // An unknown type gives null here, and switching on a null enum throws
        // NullPointerException, so setup fails for unsupported types.
        Type itemType = Type.fromValue(getBlockContent().getType());
        CompoundButton selectView;
        switch (itemType) {
            case CHECKBOX:
                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckbox.setVisibility(View.VISIBLE);
                selectView = viewHolder.mCheckbox;
                break;

            case SWITCH:
                viewHolder.mSwitch.setVisibility(View.VISIBLE);
                viewHolder.mCheckbox.setVisibility(View.GONE);
                selectView = viewHolder.mSwitch;
                break;

            default:
                throw new RuntimeException("Toggle Block unsupported type (" + getBlockContent().getType() + ")");
        }

        // Both casts assume a RelativeLayout parent. addRule only adds rules; nothing here removes
        // rules left by an earlier bind of the same holder.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
        RelativeLayout.LayoutParams subtitleLayoutParams = (RelativeLayout.LayoutParams) viewHolder.subtitle.getLayoutParams();

        // Trace: with both texts, the title sits left of the control and aligned to the parent
        // top, and the subtitle sits below the title and left of the control. With only a title,
        // the title is centred vertically. With only a subtitle, it is centred vertically.
        if (!TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(getBlockContent().getTitleText());
            titleLayoutParams.addRule(RelativeLayout.LEFT_OF, selectView.getId());
            subtitleLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.titleView.getId());
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
            subtitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        if (!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
            subtitleLayoutParams.addRule(RelativeLayout.LEFT_OF, selectView.getId());
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
            titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        viewHolder.titleView.setLayoutParams(titleLayoutParams);
        viewHolder.subtitle.setLayoutParams(subtitleLayoutParams);

        // A disabled toggle always shows unchecked: with selected=true and enabled=false,
        // setChecked receives false.
        selectView.setChecked(getBlockContent().isSelected() && getBlockContent().isEnabled());
        selectView.setEnabled(getBlockContent().isEnabled());
		// A listener is attached only when the block is enabled and a toggle action exists. It
		// runs the action on every change, ignoring isChecked, and it logs exceptions instead of
		// letting them escape the UI callback.
		if (getBlockContent().isEnabled()) {
            AppScriptInfo action = getActions().getToggle();
            if (action != null) {
                selectView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    try {
                        AppScriptsProvider.getAppScriptsExecutor().executeAppScript(action);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
				});
			}
		}
		else {
			// In the disabled branch, the block's click listener is cleared and no checked-change
			// listener is attached.
			viewHolder.getBlockView().setOnClickListener(null);
		}

		return this;
	}

	@Override
	public ToggleBlockCreator themeBlockView() {
		JsonNode themeDirectives = getBlockDirectives();

		// General directives go on the block root first, so the specific settings below override
		// them.
		Themer.applyDirectives(viewHolder.getBlockView(), themeDirectives, null);

		if(themeDirectives.has(THEME_LABEL_COLOR)) {
			// The label colour string is rendered as a template with the block's render values
			// before parsing, so it can contain placeholders. Only the switch text receives it.
			viewHolder.mSwitch.setTextColor(ThemeHelper.getInstance().parseColor(TemplateRenderer.render(themeDirectives.path(THEME_LABEL_COLOR).asText(), getRenderValues())));
		}

		if (themeDirectives.has(THEME_TEXT_SIZE)) {
			// The int goes to TextView.setTextSize(float), which interprets it in sp.
			int textSize = themeDirectives.path(THEME_TEXT_SIZE).asInt();
			viewHolder.mSwitch.setTextSize(textSize);
		}

        // The type is resolved again from content, with the same null behaviour as in setup.
        Type itemType = Type.fromValue(getBlockContent().getType());
        switch (itemType) {
            case CHECKBOX:
                // A checkbox is tinted only through its button tint, while a switch gets separate
                // thumb and track tints.
                viewHolder.mCheckbox.setSupportButtonTintList(getTint(themeDirectives, itemType));
                Themer.applyColor("title", viewHolder.mCheckbox, themeDirectives, null);
                break;

            case SWITCH:
                viewHolder.mSwitch.setThumbTintList(getTint(themeDirectives, itemType));
                viewHolder.mSwitch.setTrackTintList(getTrackTint(themeDirectives));
                Themer.applyColor("title", viewHolder.mSwitch, themeDirectives, null);
                break;

            default:
                break;
        }

        Themer.applyColor("subtitle", viewHolder.subtitle, themeDirectives, null);

		return this;
	}

    private ColorStateList getTint(JsonNode themeDirectives, Type itemType) {
        int defaultColor;
        switch (itemType) {
            case SWITCH:
                // Off-state defaults: a fixed light colour for a switch thumb, and black with
                // alpha 138 of 255 for a checkbox.
                defaultColor = Color.parseColor("#FAFAFA");
                break;
            case CHECKBOX:
                defaultColor = ColorUtils.setAlphaComponent(Color.BLACK, 138);
                break;
            default:
                defaultColor = Color.TRANSPARENT;
                break;
        }
        // The on colour falls back to Themer.getPrimaryColor(), and the off colour falls back to
        // the per-type default above.
        final int toggleOn = themeDirectives.has(THEME_TOGGLE_ON) ?
                Color.parseColor(themeDirectives.path(THEME_TOGGLE_ON).asText()) : Themer.getPrimaryColor();
        final int toggleOff = themeDirectives.has(THEME_TOGGLE_OFF) ?
                Color.parseColor(themeDirectives.path(THEME_TOGGLE_OFF).asText()) : defaultColor;
        // A ColorStateList picks the first spec that matches, and a negated attribute means "not
        // checked". Unchecked maps to toggleOff and checked maps to toggleOn.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                toggleOff,
                toggleOn
        };
        return new ColorStateList(states, colors);
    }

    private ColorStateList getTrackTint(JsonNode themeDirectives) {
        // setAlphaComponent replaces the alpha, so an opaque primary colour becomes one with alpha
        // 128 for the on track. The off track is black with alpha 56.
        final int trackOn = themeDirectives.has(THEME_TRACK_ON) ?
                Color.parseColor(themeDirectives.path(THEME_TRACK_ON).asText()) :
                ColorUtils.setAlphaComponent(Themer.getPrimaryColor(), 128);
        final int trackOff = themeDirectives.has(THEME_TRACK_OFF) ?
                Color.parseColor(themeDirectives.path(THEME_TRACK_OFF).asText()) :
                ColorUtils.setAlphaComponent(Color.parseColor("#000000"), 56);
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                trackOff,
                trackOn
        };
        return new ColorStateList(states, colors);
    }

	public static class ToggleViewHolder extends BlockCreator.BlockViewHolder {

		private final SwitchCompat mSwitch;
		private final AppCompatCheckBox mCheckbox;
		private final TextView subtitle;

		public ToggleViewHolder(ViewGroup v) {
			super(v);
			mSwitch = (SwitchCompat) v.findViewById(R.id.toggleSwitch);
			mCheckbox = (AppCompatCheckBox) v.findViewById(R.id.toggleCheckbox);
			subtitle = (TextView) v.findViewById(R.id.toggleSubtitle);
		}

		@Override
		public Object getInputValue() {
			// The input value comes from whichever control is on screen.
			return mCheckbox.getVisibility() == View.VISIBLE ? mCheckbox.isChecked() : mSwitch.isChecked();
		}

		@Override
		public int getBlockTitleId() {
			return R.id.toggleTitle;
		}
	}
}
