/*
 * Intent that always carries the app_reload_category category, with or without an action, so
 * reload filters can recognize it.
 */
package com.prirero.android.appreload;

import android.content.Intent;

public class AppReloadIntent extends Intent {

    public static final String CATEGORY = "app_reload_category";

    public AppReloadIntent( String action )
    {
        super( action );

        addCategory(CATEGORY);
    }

    public AppReloadIntent() {
        addCategory(CATEGORY);
    }
}
