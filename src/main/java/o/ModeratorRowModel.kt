package o

import com.prirero.android.models.AppScriptInfo

/**
 * One row of moderator buttons: [title] is reported as the origin of each click, [buttons] share
 * the row's width equally.
 */
data class ModeratorRowModel(
    val title: String,
    val buttons: List<ModeratorButtonModel>
)

/**
 * One moderator button: [id] is the app script run when it is clicked, [icon] an event image path
 * (shown 16dp), [label] the text beside it; an [enabled] button is highlighted.
 */
data class ModeratorButtonModel(
    val id: AppScriptInfo,
    val label: String?,
    val icon: String?,
    val enabled: Boolean
)

/** What ModeratorRows is created for; it adds no members. */
interface ModeratorHolder
