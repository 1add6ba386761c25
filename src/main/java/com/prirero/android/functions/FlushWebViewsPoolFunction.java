/*
 * Hands every pooled web view to the pool's handler as a what-0 message, then empties the pool
 * map. Clearing the entry-set view removes the entries from webViews itself, per the Map contract.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.JsWebView;
import common.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override public void execute(Fragment fragment) {
        WebViewPool webViewPool = WebViewPool.getInstance();
        Set<Map.Entry<Integer, JsWebView>> webViewEntries = webViewPool.webViews.entrySet();
        for (Map.Entry<Integer, JsWebView> webViewEntry : webViewEntries) {
            JsWebView webView = webViewEntry.getValue();
            webViewPool.handler.obtainMessage(0, webView).sendToTarget();
        }
        webViewEntries.clear();
    }
}
