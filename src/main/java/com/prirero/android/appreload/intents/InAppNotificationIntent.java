/*
 * Reload intent that carries an action and a map under the "data" extra; since HashMap is
 * Serializable, putExtra stores it as a Serializable.
 */
package com.prirero.android.appreload.intents;

import com.prirero.android.appreload.AppReloadIntent;

import java.util.HashMap;

public class InAppNotificationIntent extends AppReloadIntent {

    public InAppNotificationIntent( String action, HashMap<String, Object> data )
    {
        super( action );

        putExtra( "data", data );
    }
}
