package o

import android.content.DialogInterface
import com.prirero.android.PrireRoActivity

class ActivityClickListener(private val activity: PrireRoActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every button, whatever `which` is, opens the app settings for the held activity (the
        // "Settings" action of the web view's permission dialog).
        app.PermissionHelper.openAppSettings(activity)
    }
}
