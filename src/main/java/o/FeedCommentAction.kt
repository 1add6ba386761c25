package o

import androidx.compose.runtime.MutableState
import com.prirero.android.models.AppScriptInfo

// Closes the list by clearing its flag, then reports the chosen item's name and script.
internal class FeedCommentAction(
    private val callback: Function2<String, AppScriptInfo, Unit>,
    private val item: ActionItem,
    private val action: ActionItem.ScriptAction,
    private val state: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        // The flag is cleared before the callback runs, so the callback already sees the list
        // closed.
        ActionList.setFlag(state, false)
        // Reports the item's name with the chosen action's script info.
        callback.invoke(item.name(), action.info)
    }
}
