/*
 * Asks ReplicationManager to flush, passing false, and ignores the fragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import o.ReplicationManager;

public class FlushReplicationsFunction extends PrireRoFunction {

    @Override public void execute(Fragment fragment) {
        ReplicationManager.flush(false);
    }
}
