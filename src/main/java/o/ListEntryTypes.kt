/*
 * Marker interfaces for list entry kinds. Only ActionItem has members: a name, and a nested
 * ScriptAction that wraps the AppScriptInfo handed on when the entry is chosen.
 */
package o

import com.prirero.android.models.AppScriptInfo

// Entry kinds of the action and menu lists; the Is*Item predicates pick each kind out of a mixed list.

/** An entry that runs an app script when chosen. */
interface ActionItem {
    fun name(): String

    /** One script action of an [ActionItem]: [info] is handed to the callback when it is chosen. */
    class ScriptAction(val info: AppScriptInfo)
}

interface ButtonItem

interface DividerItem

interface FooterItem

interface HeaderItem

interface LinkItem

interface SectionItem

interface ToggleItem
