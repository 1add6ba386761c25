/*
 * Base for script responses built inside the app; each subclass returns its own response map.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

/** An app script answered in the app: its response is built from what the action was made with. */
abstract class CustomAppScriptAction {
    abstract fun getResponse(): Map<String, Any?>
}
