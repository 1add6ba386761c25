/*
 * Models one filter category read from JSON by Jackson: a raw mode string, the field it filters
 * on, a label and a list of options. Each option carries display colors and a mutable selected
 * flag. The raw mode stays a string and is mapped to FilterCategoryMode on every getMode call, so
 * unknown values become UNDEFINED rather than failing the parse. copy builds a new category with
 * freshly copied options, so toggling selection on the copy never changes the source.
 */
package com.prirero.android.fragments.agenda;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterCategory implements Serializable {

    private static final long serialVersionUID = 5962064800859471066L;

    public enum FilterCategoryMode {
        Tags("tags"),
        List("list"),
        UNDEFINED("");

        private final String mode;

        FilterCategoryMode(String mode) {
            this.mode = mode;
        }

        public final String getMode() {
            return mode;
        }

        /**
         * Matching ignores case, so "TAGS" yields Tags. A null argument yields null. Any unmatched
         * text, such as "grid", yields UNDEFINED, and so does "" because it equals UNDEFINED's own
         * mode.
         */
        public static FilterCategoryMode fromString(String mode) {
            if (mode == null) {
                return null;
            }
            FilterCategoryMode[] values = values();
            for (FilterCategoryMode type : values) {
                if (type.getMode().equalsIgnoreCase(mode)) {
                    return type;
                }
            }
            return FilterCategoryMode.UNDEFINED;
        }
    }

    @JsonProperty("mode")
    private String mode;
    @JsonProperty("field")
    private String field;
    @JsonProperty("label")
    private String label;
    @JsonProperty("options")
    private List<FilterOption> options;

    public FilterCategoryMode getMode() {
        return FilterCategoryMode.fromString(mode);
    }

    public String getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    public static class FilterOption implements Serializable {

        private static final long serialVersionUID = 9155107207237185633L;

        @JsonProperty("label")
        private String label;
        @JsonProperty("value")
        private String value;
        @JsonProperty("background_color")
        private String backgroundColor;
        @JsonProperty("font_color")
        private String fontColor;

        /**
         * Has no JsonProperty annotation. It holds selection state, starts false, and is carried
         * over by copy.
         */
        private boolean selected = false;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public FilterOption copy() {
            FilterOption option = new FilterOption();
            option.label = label;
            option.value = value;
            option.backgroundColor = backgroundColor;
            option.fontColor = fontColor;
            option.selected = selected;
            return option;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Strings are shared because they are immutable, but the option list and each option are new
     * objects. options must be non-null here, because the loop iterates it directly.
     */
    public FilterCategory copy() {
        FilterCategory category = new FilterCategory();
        category.mode = mode;
        category.field = field;
        category.label = label;
        List<FilterOption> options = new ArrayList<>();
        for (FilterOption option : this.options) {
            options.add(option.copy());
        }
        category.options = options;
        return category;
    }
}
