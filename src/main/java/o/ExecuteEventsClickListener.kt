/*
 * Click listener that parses each stored event string into a function and runs it against the
 * fragment, logging and skipping any string that fails.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment
import com.prirero.android.functions.PrireRoFunction

class ExecuteEventsClickListener(private val state: List<String>, private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        for (e in state) {
            try {
                val function: PrireRoFunction? = PrireRoUri.parse(e).toPrireRoFunction()
                // A null parse result is skipped without logging.
                function?.execute(fragment)
            } catch (exception: Exception) {
                common.ErrorLogger.log("Unable to execute event string: $e", exception)
            }
        }
    }
}
