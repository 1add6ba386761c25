/*
 * Each constant carries the lower-case string it is matched by.
 */
package com.prirero.android.cardblock.elements.text;

/**
 * The font style of a card text, by the "style" string of its config ("normal", "bold", "italic",
 * "bold_italic").
 */
public enum TextElementStyleType {
    NORMAL("normal"),
    BOLD("bold"),
    ITALIC("italic"),
    BOLD_ITALIC("bold_italic");

    private final String value;

    TextElementStyleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Reads a style string, in any case; an unknown or missing one is NORMAL. */
    public static TextElementStyleType fromString(String style) {
        for (TextElementStyleType type : values()) {
            // equalsIgnoreCase returns false for null instead of throwing, which is how a missing
            // style reaches the NORMAL fallback. For example, "Bold_Italic" gives BOLD_ITALIC.
            if (type.value.equalsIgnoreCase(style)) {
                return type;
            }
        }
        return NORMAL;
    }
}
