/*
 * Intent filter for app-reload broadcasts. The no-argument form matches on the reload category
 * alone, while the other form adds one action per document id, document type, and timer or in-app
 * notice from the given triggers.
 */
package com.prirero.android.appreload;

import android.content.IntentFilter;

import com.prirero.android.utils.ReloadTriggers;

import java.util.List;

public class AppReloadFilter extends IntentFilter {

    public AppReloadFilter() {
        addCategory(AppReloadIntent.CATEGORY);
    }

    public AppReloadFilter( ReloadTriggers reloadTriggers ) {

        final List<String> docIds = reloadTriggers.getDocIds();
        // Each trigger string becomes an action, so an intent whose action equals any listed id,
        // type or timer name matches. All three lists must be non-null or the loops throw.
        for( String docId : docIds ) addAction(docId);

        final List<String> fpTypes = reloadTriggers.getFpTypes();
        for( String fpType : fpTypes ) addAction(fpType);

        final List<String> timersOrSpecialOnes = reloadTriggers.getTimersAndInAppNotices();
        for( String timerOrSpecialOne : timersOrSpecialOnes) addAction(timerOrSpecialOne);

        addCategory(AppReloadIntent.CATEGORY);
    }
}
