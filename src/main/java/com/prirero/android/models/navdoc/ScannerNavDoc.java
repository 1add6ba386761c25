/*
 * Jackson fills the doc from a scanner_nav document. The actions holder and its scan script start
 * as empty objects, so they are non-null when the JSON omits their keys; the dismiss script, the
 * QR fields and the content to expand stay null in that case, and qrCodeFirst stays false.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * The QR scanner nav doc: the scripts run on a scan and on dismissing its result, the user's own
 * QR code to show, and a result to show expanded when the screen opens.
 */
public class ScannerNavDoc extends NavDoc {
    private static final long serialVersionUID = -5370912866154201847L;

    /**
     * Holder of the two scripts under the doc's "actions" key; Serializable because the doc holds
     * it in a field.
     */
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 3190244170526681937L;

        /**
         * A doc without a "scan" key still returns an object here, unlike dismiss, which has no
         * default.
         */
        @JsonProperty("scan")
        protected AppScriptInfo scan = new AppScriptInfo();
        @JsonProperty("dismiss")
        protected AppScriptInfo dismiss;

        public AppScriptInfo getScan() {
            return scan;
        }

        public AppScriptInfo getDismiss() {
            return dismiss;
        }
    }

    @JsonProperty("actions")
    protected Actions actions = new Actions();
    @JsonProperty("qr")
    protected String qr;
    @JsonProperty("qr_image_url")
    protected String qrImageUrl;
    @JsonProperty("qr_code_first")
    protected boolean qrCodeFirst;
    /**
     * Kept as a raw map, so its values are whatever Jackson reads from the JSON: maps, lists,
     * strings, numbers, booleans or null.
     */
    @JsonProperty("initial_content_to_expand")
    protected Map<String, Object> initialContentToExpand;

    public Actions getActions() {
        return actions;
    }

    public String getQr() {
        return qr;
    }

    public String getQrImageUrl() {
        return qrImageUrl;
    }

    public boolean isQrCodeFirst() {
        return qrCodeFirst;
    }

    public Map<String, Object> getInitialContentToExpand() {
        return initialContentToExpand;
    }
}
