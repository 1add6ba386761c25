/*
 * Maps an image shape string to a constant, ignoring case.
 */
package com.prirero.android.cardblock.elements;

/** The shape of a card element's image: "square" or "circle". */
public enum CardElementShape {
    SQUARE("square"),
    CIRCLE("circle");

    private final String value;

    CardElementShape(String value) {
        this.value = value;
    }

    /** Reads a shape string, in any case; an unknown one is SQUARE. */
    public static CardElementShape fromString(String value) {
        for (CardElementShape shape : values()) {
            if (shape.value.equalsIgnoreCase(value)) {
                return shape;
            }
        }
        // Anything unmatched, null included, gives SQUARE; for example, "CIRCLE" gives CIRCLE but
        // "round" gives SQUARE.
        return SQUARE;
    }
}
