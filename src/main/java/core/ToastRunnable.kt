/*
 * Shows the message as a long toast each time it is run.
 */
package core

import android.content.Context
import android.widget.Toast

class ToastRunnable(private val context: Context, private val message: String) : Runnable {
    override fun run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

}
