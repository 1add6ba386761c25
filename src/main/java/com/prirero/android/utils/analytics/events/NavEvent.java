/*
 * Builds a nav_evt analytics event from whichever holder supplies the current NavDoc. It copies
 * the document id, the connection mode and the analytic params (document id, document type,
 * do-not-track flag) into a NavProperty. Equality is tied to the holder: equals and hashCode use
 * the holder's hash code captured at construction instead of the event name that TimedEvent
 * compares, so events built from the same fragment compare equal.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import common.AnalyticProperty;
import common.ErrorLogger;
import o.NavDocHolder;
import shared.NetworkState;

/**
 * Analytics event for navigation.
 */

public class NavEvent extends TimedEvent {

    private NavDoc navDocument;
    private static final String NAV_EVT_TYPE = "nav_evt";
    private long dsLoadStartTimestamp;

    /**
     * Captured once, so two events built from the same holder object are equal even if their
     * documents differ.
     */
    private int navFragmentInstanceHashCode;

    public NavEvent(NavFragment navFragmentInstance) {
        super(NAV_EVT_TYPE);
        this.navDocument = navFragmentInstance.getNavDoc();
        this.navFragmentInstanceHashCode = navFragmentInstance.hashCode();
        initProperty();
    }

    public NavEvent(NavFrg navFrgInstance) {
        super(NAV_EVT_TYPE);
        this.navDocument = navFrgInstance.getNavDoc();
        this.navFragmentInstanceHashCode = navFrgInstance.hashCode();
        initProperty();
    }

    public NavEvent(NavDocHolder navFragmentInstance) {
        super(NAV_EVT_TYPE);
        this.navDocument = navFragmentInstance.getNavDoc();
        this.navFragmentInstanceHashCode = navFragmentInstance.hashCode();
        initProperty();
    }

    /**
     * When the document or its params are null, a warning is logged and a mostly empty NavProperty
     * is still set, so the event stays usable. setNavDocument does not rebuild the property, so
     * call this again after changing the document.
     */
    public void initProperty() {
        NavProperty property = new NavProperty();
        if (navDocument != null) {
            property.setNavDocumentId(navDocument.getId());
            initConnectionModeProperty(property);
            if (navDocument.getAnalyticParams() != null) {
                if (navDocument.getAnalyticParams().get("document_id") != null) {
                    property.setDocumentId((String) navDocument.getAnalyticParams().get("document_id"));
                }
                if (navDocument.getAnalyticParams().get("document_type") != null) {
                    property.setDocumentType((String) navDocument.getAnalyticParams().get("document_type"));
                }
                // getOrDefault gives false only when the key is absent; a key mapped to null
                // returns null, which the else branch turns into false. A value that is not a
                // Boolean fails the cast.
                Boolean doNotTrack = (Boolean) navDocument.getAnalyticParams().getOrDefault("do_not_track", false);
                if (doNotTrack != null) {
                    property.setDoNotTrack(doNotTrack);
                } else {
                    property.setDoNotTrack(false);
                }
            }else {
                showWarningLog("AnalyticParams for NavEvent are NULL");
            }
        } else {
            showWarningLog("navDocument is NULL");
        }
        setProperty(property);
    }

    public void initConnectionModeProperty(NavProperty property) {
        property.setConnectionMode(NavProperty.ConnectionModeType.of(NetworkState.isOnline()));
    }

    /**
     * Stays consistent with equals below, which compares the same captured value.
     */
    @Override
    public int hashCode() {
        return this.navFragmentInstanceHashCode;
    }

    @Override
    public void setProperty(AnalyticProperty property) {
        super.setProperty(property);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof NavEvent)) {
            return false;
        }
        NavEvent navEvent = (NavEvent) obj;
        return Objects.equals(this.navFragmentInstanceHashCode, navEvent.navFragmentInstanceHashCode);
    }

    public void setNavDocument(NavDoc navDocument) {
        this.navDocument = navDocument;
    }

    public NavDoc getNavDocument() {
        return navDocument;
    }

    public void showWarningLog(String message) {
        ErrorLogger.warn(message);
    }
}
