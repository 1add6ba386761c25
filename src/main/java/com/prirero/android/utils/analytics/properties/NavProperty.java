/*
 * Carries navigation details for analytics: the url, screen and path reached, whether content came
 * from cache, and whether the app was online. Every field is public, but only some have setters;
 * label, title and name have none.
 */
package com.prirero.android.utils.analytics.properties;

import common.AnalyticProperty;

public class NavProperty extends AnalyticProperty {
    public String url;
    public String label;
    public String screen;
    public String title;
    public String path;
    /**
     * Stays false unless setFromCache is called.
     */
    public boolean fromCache = false;
    public ConnectionModeType connectionMode;
    public String name;

    public enum ConnectionModeType {
        ONLINE("online"), OFFLINE("offline");

        ConnectionModeType(String value) {
            this.value = value;
        }

        private String value;

        /**
         * True gives ONLINE and false gives OFFLINE; a null argument throws NullPointerException
         * when it is unboxed.
         */
        public static ConnectionModeType of(Boolean value) {
            return value ? ONLINE : OFFLINE;
        }

        /**
         * Returns the lowercase label, so concatenation yields "online" rather than the constant
         * name.
         */
        @Override
        public final String toString() {
            return value;
        }
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setScreen(String screen) {
        this.screen = screen;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public final void setConnectionMode(ConnectionModeType connectionMode) {
        this.connectionMode = connectionMode;
    }
}
