/*
 * Keeps a static weak reference to the activity created or resumed most recently. onCreate and
 * onResume update it, and onDestroy clears it only while it still points at the activity being
 * destroyed.
 */
package o

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Base of the app's own activities: it keeps track of the one the user currently sees, so code
 * without a context of its own can reach the shown activity's resources.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = WeakReference(this)
    }

    override fun onResume() {
        super.onResume()
        current = WeakReference(this)
    }

    override fun onDestroy() {
        // The identity check keeps a newer activity's reference when an older activity is
        // destroyed after the newer one appeared.
        if (current?.get() === this) {
            current = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Being weak, this reference does not keep a finished activity from being collected;
         * getInstance throws once it is empty or collected.
         */
        private var current: WeakReference<BaseActivity>? = null

        /** The activity created or resumed last that is not destroyed yet. */
        @JvmStatic
        fun getInstance(): BaseActivity =
                current?.get() ?: throw IllegalStateException("No activity is shown")
    }
}
