/*
 * Builds a user-facing error text from translations and shows it in a SimpleDialog. When the
 * fragment manager can no longer take a dialog, the text is only logged.
 */
package common

import androidx.fragment.app.FragmentManager
import com.prirero.android.dialogs.SimpleDialog
import o.LocalizedTranslator

/**
 * Shows an error to the user: the translated message with its error code, in a simple dialog with
 * an OK button.
 */
object ErrorDialogs {

    /**
     * @param errorCode the app's error code, shown after the message so support can tell errors apart
     * @param messageKey translation key of the message
     * @param titleKey translation key of the title; no title when null
     * @param details text added below the message, when not null
     */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, errorCode: Int, messageKey: String, titleKey: String?, details: String?) {
        val translator = LocalizedTranslator.getInstance()
        // A message key that translates to "Sign-in failed", with code 42 and details "timeout",
        // becomes "Sign-in failed (42)", a line break, then "timeout".
        val message = StringBuilder(translator.translate(messageKey)).append(" (").append(errorCode).append(")")
        // Null and empty details add nothing.
        if (!details.isNullOrEmpty()) message.append("\n").append(details)
        // A null titleKey gives an empty title string.
        val title = titleKey?.let { translator.translate(it) } ?: ""
        // A fragment manager whose state is saved cannot show a dialog; the error is only logged then.
        if (fragmentManager.isStateSaved) {
            ErrorLogger.logError("ErrorDialogs", message.toString())
            return
        }
        SimpleDialog().showSelf(fragmentManager, title, message.toString())
    }
}
