package o

import android.view.View
import java.io.IOException

class NotificationClickListener(private val schema: InAppNotificationPresenter) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            schema.script?.let {
                AppComponents.appScriptsExecutor().executeAppScript(it)
            }
        } catch (e: Throwable) {
            // Any failure of the script is rethrown as an IOException, so the hide steps below do
            // not run.
            throw IOException("Unable to delete note: js is failed.", e)
        }
        schema.bottomSheetBehavior.state = 4
        // The hide runnable runs 500 ms after the click.
        schema.layout.postDelayed(HideNotificationRunnable(schema), 500)
    }
}
