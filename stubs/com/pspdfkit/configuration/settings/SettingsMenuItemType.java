// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.configuration.settings;

/** The entries the document settings menu can show. */
public enum SettingsMenuItemType {
    PAGE_TRANSITION, PAGE_LAYOUT, SCROLL_DIRECTION, THEME, SCREEN_AWAKE
}
