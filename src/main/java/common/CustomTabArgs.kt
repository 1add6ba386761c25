/*
 * Packs a uri string, parsed into a Uri, into the bundle the custom tab navigator reads.
 */
package common

import android.net.Uri
import android.os.Bundle
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

/** The arguments of the custom tab destination: the uri to open, under the navigator's key. */
object CustomTabArgs {
    fun toBundle(uri: String): Bundle = Bundle().apply {
        // Uri.parse does not validate, so a malformed string still yields a Uri.
        putParcelable(ChromeCustomTabsNavigator.URI_KEY, Uri.parse(uri))
    }
}
