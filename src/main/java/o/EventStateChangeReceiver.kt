/*
 * Shows a long custom toast whenever an event's state changes, provided the feature setting allows
 * it. The broadcast's "extras" list decides which message is translated.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.contentupdates.SESSIONS_UPDATE

class EventStateChangeReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (!ServiceLocator.featureSettings.isStateChangeToastEnabled()) return
        val extra = intent?.extras?.getStringArrayList("extras")
        val layout = activity.layoutInflater.inflate(R.layout.custom_toast, null)
        val toastText = layout.findViewById<TextView>(R.id.toast_message)
        // The agenda text is chosen only for a list holding exactly SESSIONS_UPDATE. A null list,
        // an empty list, or a list with extra entries, such as SESSIONS_UPDATE plus one more, gets
        // the navigation text.
        toastText.text = ServiceLocator.translations().translate(
            if (extra?.size == 1 && extra.first() == SESSIONS_UPDATE) {
            "event_state_changes.agenda_sessions"
        } else {
            "event_state_changes.nav_spotman"
        }
        )

        val toast = Toast(activity)
        // Converts 64 dp to pixels with rounding; for example, density 2.0 gives 128.5, which
        // truncates to a 128 px offset from the bottom.
        val toastYOffset = Resources.getSystem().displayMetrics.density * 64f + 0.5f
        toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, toastYOffset.toInt())
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

}
