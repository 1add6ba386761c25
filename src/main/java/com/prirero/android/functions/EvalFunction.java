/*
 * Runs the JavaScript from the js parameter in a web view of the fragment's activity by loading it
 * as a javascript: URL.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.honda.travelhq.R;

import java.util.Map;

import common.ErrorLogger;

class EvalFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> parameters = getParameters();
        String js = (String) parameters.get("js");
        try {
            // The scan container is tried first, and the general web view container only when the
            // first is absent. The container's first child is cast to WebView. Any failure, such
            // as a wrong cast, is logged.
            ViewGroup webViewGroup = (ViewGroup) fragment.getActivity().
                    findViewById(R.id.scan_webview_container);
            if (webViewGroup == null) {
                webViewGroup = (ViewGroup) fragment.getActivity().
                        findViewById(R.id.web_view_container);
            }
            if (webViewGroup != null) {
                ((WebView) webViewGroup.getChildAt(0))
                        .loadUrl("javascript:" + js);
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, "Impossible to execute eval function: ");
        }
    }
}
