/*
 * Provides a function that does nothing when executed, for empty function entries.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

/**
 * No operation class for empty functions.
 */
public class EmptyFunction extends PrireRoFunction {

    @Override public void execute(Fragment fragment) {
        // Do nothing.
    }
}
