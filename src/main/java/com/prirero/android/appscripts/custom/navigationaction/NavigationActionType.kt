/*
 * Maps navigation paths to action kinds.
 */
package com.prirero.android.appscripts.custom.navigationaction

public enum class NavigationActionType(val path: String) {
    MorselVisibility("morsel-simple-spotman-entry/visibility"),
    OpenNewMeeting("actions/open-new-meeting"),
    ComposePost("actions/compose-post"),
    OpenAgenda("actions/open-agenda"),
    EditProfile("actions/edit-profile"),
    OpenDocument("actions/open-document"),
    OpenOnlineDocument("open-online-document"),
    HomeLauncher("nav-helpers/home-launcher"),
    Scanner("actions/scan-bcx"),
    OpenContacts("actions/open-business-cards");

    public companion object {
        /**
         * Exact path match comes first, then the one alias. For example, "actions/open-document"
         * and "openDocument" both give OpenDocument, while "open-document" gives null.
         */
        public fun from(path: String): NavigationActionType? {
            val actionType = values().find { it.path == path }
            return actionType ?: run {
                if (path == "openDocument") {
                    OpenDocument
                } else {
                    null
                }
            }
        }
    }
}
