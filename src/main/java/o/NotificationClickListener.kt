package o

import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.IOException

class NotificationClickListener(private val schema: InAppNotificationPresenter) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            schema.script?.let {
                AppComponents.appScriptsExecutor().executeAppScript(it)
            }
        } catch (e: Throwable) {
            // Any failure of the script is logged as an IOException, and the hide steps below still
            // run.
            Log.e("NotificationClickListener", "Script failed", IOException("Unable to delete note: js is failed.", e))
        }
        schema.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // The hide runnable runs 500 ms after the click.
        schema.layout.postDelayed(HideNotificationRunnable(schema), 500)
    }
}
