/*
 * Builds the share_document_evt analytics event, copying document_id from the document's analytic
 * params into a ShareDocumentProperty.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import common.ErrorLogger;
import common.ShareDocumentProperty;

/**
 * Analytics event used to describe the usage of the share document feature.
 */
public class ShareDocumentEvent extends Event {

    private final static String SHARE_DOCUMENT_EVENT = "share_document_evt";

    public ShareDocumentEvent(DocumentNavDoc navDocument) {
        super(SHARE_DOCUMENT_EVENT);
        initProperty(navDocument);
    }

    private void initProperty(DocumentNavDoc navDocument) {
        ShareDocumentProperty property = new ShareDocumentProperty();
        // A null document only logs a warning, and null params are skipped without a warning; in
        // both cases an empty property is still attached. A document_id that is not a String fails
        // the cast.
        if (navDocument != null) {
            if (navDocument.getAnalyticParams() != null) {
                property.setDocumentId((String) navDocument.getAnalyticParams().get("document_id"));
            }
        } else {
            ErrorLogger.warn("navDocument is NULL");
        }
        super.setProperty(property);
    }

}
