package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import common.AppServices;

public class FlushReplicationsFunction extends PrireRoFunction {

    @Override public void execute(Fragment fragment) {
        AppServices.replicationManager().flush(false);
    }
}
