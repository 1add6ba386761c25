package o

import android.content.DialogInterface
import com.prirero.android.PrireRoActivity

class ActivityClickListener(private val activity: PrireRoActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every button, whatever `which` is, launches JsWebView for the held activity.
        JsWebView.launch(activity)
    }
}
