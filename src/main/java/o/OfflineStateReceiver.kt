/*
 * Reacts to the "STATE_EXTRA" value. A regained connection shows a short translated toast 64 dp
 * above the bottom. A lost connection shows OfflineDialog, or sets the offline manager's flag
 * directly when the fragment manager can no longer accept a dialog. Intents without the extra, or
 * with any other value, are ignored.
 */
package o

import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog

class OfflineStateReceiver(private val activity: PrireRoActivity) : android.content.BroadcastReceiver() {

    override fun onReceive(context: android.content.Context, intent: android.content.Intent?) {
        val stateExtra = intent?.getStringExtra("STATE_EXTRA") ?: return
        if (stateExtra == "STATE_CONNECTION_REGAINED") {
            val layout = activity.layoutInflater.inflate(R.layout.custom_toast, null)
            val toastText = layout.findViewById<TextView>(R.id.toast_message)
            toastText.text = ServiceLocator.translations().translate("offline.online")

            val toast = Toast(activity)
            val toastYOffset = Resources.getSystem().displayMetrics.density * 64f + 0.5f
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, toastYOffset.toInt())
            toast.duration = Toast.LENGTH_SHORT
            toast.view = layout
            toast.show()
        } else if (stateExtra == "STATE_CONNECTION_LOST") {
            val fragmentManager = activity.supportFragmentManager

            // the dialog cannot be shown once the fragment manager's state is saved
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                // No dialog can appear here, so the offline state is recorded directly instead.
                ServiceLocator.offlineManager().setOffline(true)
            } else {
                OfflineDialog.newInstance().show(fragmentManager, "")
            }
        }
    }
}
