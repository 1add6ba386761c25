package util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.fragments.BlocksNavFragment

/** The blocks screen a block's view is shown in, and what a picked file's MIME type is. */
object MediaHelper {
    /** The BlocksNavFragment holding [view], or null when it lies in no such screen. */
    fun findBlocksNavFragment(view: View): Fragment? {
        var fragment: Fragment? = try {
            FragmentManager.findFragment<Fragment>(view)
        } catch (e: IllegalStateException) {
            null
        }
        while (fragment != null && fragment !is BlocksNavFragment) {
            fragment = fragment.parentFragment
        }
        return fragment
    }

    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
}
