/*
 * Base for scanning screens that shows the activity's action bar with a translated title instead
 * of a toolbar, and sorts each scanned string into an invitation or an activation code.
 * runScanEvents tries three cases in a fixed order and passes the result to one of two abstract
 * callbacks that subclasses implement. getCodeFromUrl is its fallback for plain web URLs.
 */
package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.honda.travelhq.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import common.ErrorLogger;
import common.Localization;
import o.Environment;
import shared.ScanNavView;

/**
 * Special nav fragment that overrides the title bar. Use this for scanning fragments.
 */
public abstract class ActivateScanFragment extends ScanNavFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before the layout is inflated; this screen shows the activity's action bar in
        // onResume instead.
        hasToolbar = false;

        View layout = inflateFragmentView(inflater, container, R.layout.fragment_nav_scan);
        navView = new ScanNavView(this, navDoc, layout);

        return layout;
    }

    @Override
    public void onResume() {
        // The flag and the action bar are set before super.onResume, so they are already in place
        // when the base resume runs.
        isActivationScanFragment = true;
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        super.onResume();
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();

        // Set the translated scan title
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {

            actionBar.setTitle(Localization.translate("instantiation.scan.title"));
        }
    }

    @Override
    protected void runScanEvents(String code) {
        Environment deeplinkingFactory = Environment.getCurrent();
        // The invite check runs first, so even a link with the app's scheme comes here when it
        // contains "invite". If email or invitationToken is missing, the whole string is passed on
        // as an activation code.
        if(code.contains("invite")){
            String email = Uri.parse(code).getQueryParameter("email");
            String token = Uri.parse(code).getQueryParameter("invitationToken");
            // Check if the params required are present
            if (email == null || token == null) {
                onActivationCodeScanned(code);
                return;
            }
            onInvitationEmailScanned(token, email);
        } else if (code.startsWith(deeplinkingFactory.getScheme())) {
            code = code.replace(deeplinkingFactory.getScheme() + "://act?", "");
            onActivationCodeScanned(code);
        } else {
            // Anything else is tried as a web URL. If there is no code parameter, or the text is
            // not a URL at all, the raw scan is used as the code.
            String codeFromUrl = getCodeFromUrl(code);
            code = codeFromUrl != null ? codeFromUrl : code;
            onActivationCodeScanned(code);
        }
    }

    protected String getCodeFromUrl(String url){
        String code = null;
        try {
            URL aURL = new URL(url);
            String query = aURL.getQuery();
            if(query == null)
                return null;
            String[] queryArguments = query.split("&");
            Map<String, String> queryArgumentsMap = new HashMap<>();
            for(String queryArgument : queryArguments){
                // An argument without a value is skipped.
                // For a repeated key, the last value wins. Values are not URL-decoded.
                String[] keyValue = queryArgument.split("=");
                if (keyValue.length < 2)
                    continue;
                queryArgumentsMap.put(keyValue[0], keyValue[1]);
            }
            code = queryArgumentsMap.get("code");
        } catch (Exception e) {
            ErrorLogger.logError(TAG, "Impossible to parse url with activation code", e);
        }
        return code;
    }

    public abstract void onActivationCodeScanned(String activationCode);

    public abstract void onInvitationEmailScanned(String token, String email);

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }
}
