package com.prirero.android.utils;

/**
 * Shared instance of empty RenderValues.
 */

public class DoNotRenderValues extends RenderValues {

    /**
     * Every caller gets this one shared instance, so a caller that writes to it changes what all
     * other users see.
     */
    public static DoNotRenderValues INSTANCE = new DoNotRenderValues();

    /**
     * The constructor is private, so INSTANCE is the only object of this class that can exist.
     */
    private DoNotRenderValues() {
    }
}
