package o

import com.prirero.android.models.AppScriptInfo

/** A link under a message: its title, and the app script it runs when tapped. */
internal data class MessageLink(
    val title: String?,
    val action: AppScriptInfo?,
)
