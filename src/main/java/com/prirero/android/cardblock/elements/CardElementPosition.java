/*
 * Maps the position strings of element configs to constants, ignoring case.
 */
package com.prirero.android.cardblock.elements;

/** Where a card element's content sits across the card: "left", "center" or "right". */
public enum CardElementPosition {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    private final String value;

    CardElementPosition(String value) {
        this.value = value;
    }

    /** Reads a position string, in any case; an unknown one is LEFT. */
    public static CardElementPosition fromString(String value) {
        for (CardElementPosition position : values()) {
            if (position.value.equalsIgnoreCase(value)) {
                return position;
            }
        }
        // Null, empty or unmatched input all give LEFT; for example, "Centre" gives LEFT.
        // equalsIgnoreCase(null) is false, so null does not throw.
        return LEFT;
    }
}
