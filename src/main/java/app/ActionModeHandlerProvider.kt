/*
 * Supplies action-mode handlers through an injection provider, and adapts an ActionModeDelegate to
 * the platform ActionMode.Callback by forwarding each event to it.
 */
package app

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

public class ActionModeHandlerProvider : Injection.Provider<ActionModeHandler> {
    override fun get(): ActionModeHandler {
        // Builds a new handler on every call; nothing is cached.
        return DefaultActionModeHandler()
    }

    public class ActionModeCallbackWrapper(private val handler: ActionModeDelegate) : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return handler.onActionItemClicked(mode, item)
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return handler.onCreateActionMode(mode, menu)
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // onDestroy is nullable, so nothing runs when the delegate sets no hook.
            handler.onDestroy?.invoke()
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Null input returns false without reaching the delegate; otherwise true is returned
            // whatever onPrepare does.
            if (mode == null || menu == null) return false
            handler.onPrepare(menu)
            return true
        }

        public companion object {
            @JvmField
            public val provider: ActionModeHandlerProvider = ActionModeHandlerProvider()
        }
    }
}
