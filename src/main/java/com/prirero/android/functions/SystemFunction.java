/*
 * Opens the URI's rootUri in an external app that handles ACTION_VIEW, started from the fragment's
 * activity with a fixed request code.
 */
package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import common.ErrorLogger;

public class SystemFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment frg) {
        Intent pooledViewIntent = new Intent(Intent.ACTION_VIEW, getUri().rootUri);
        // When no activity resolves the intent, only an error is logged and nothing is started.
        if (pooledViewIntent.resolveActivity(frg.getActivity().getPackageManager()) != null) {
            frg.getActivity().startActivityForResult(pooledViewIntent, 27083);
        } else {
            ErrorLogger.logError(TAG, "No external system app registered for URL: " + getUri().rootUri);
        }
    }
}
