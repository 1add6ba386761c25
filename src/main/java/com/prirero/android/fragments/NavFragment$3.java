/*
 * Lookup table from DataSource.Type ordinals to the numbers 1 to 3 used by a switch on data source
 * type; each entry is guarded so a missing constant does not break class initialization.
 */
package com.prirero.android.fragments;

import com.prirero.android.models.DataSource;

final class NavFragment$3 {
    /**
     * One slot per constant; slots for other constants stay 0, which matches no case.
     */
    static final int[] $SwitchMap$com$prirero$android$models$DataSource$Type = new int[DataSource.Type.values().length];

    static {
        try {
            $SwitchMap$com$prirero$android$models$DataSource$Type[DataSource.Type.Enum.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prirero$android$models$DataSource$Type[DataSource.Type.URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prirero$android$models$DataSource$Type[DataSource.Type.JavaScript.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
