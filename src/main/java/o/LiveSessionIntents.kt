/*
 * Builds the intent that opens a live session. The stream id always goes in; when a document is
 * given, the document, the navigation target id and its bundle go in too.
 */
package o

import android.content.Context
import android.content.Intent
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.WebViewNavDoc

/**
 * Intents that open a live session: the session's document ("nav_doc") and live stream id under the
 * keys the live stream view model reads. The native live stream screen is not in these sources, so
 * the intent goes to PrireRoActivity, which opens the session's document as its web page.
 */
object LiveSessionIntents {
    const val NAV_DOC_KEY = "nav_doc"
    const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

    @JvmStatic
    fun create(context: Context, navDoc: WebViewNavDoc?, liveStreamId: String?): Intent {
        val intent = Intent(context, PrireRoActivity::class.java)
        // REORDER_TO_FRONT brings an instance of the activity that is already running to the front
        // instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // An explicit id wins, then the document's id; with neither, the extra is stored as null.
        intent.putExtra(LIVE_STREAM_ID_KEY, liveStreamId ?: navDoc?.liveStreamId)
        if (navDoc != null) {
            intent.putExtra(NAV_DOC_KEY, navDoc)
            intent.putExtra("NAV_DIRECTIONS_ID", R.id.to_fragment_webView)
            intent.putExtra("NAV_DIRECTIONS_BUNDLE", navDoc.toBundle(false, true, false))
        }
        return intent
    }

    @JvmStatic
    fun createIntent(context: Context, navDoc: WebViewNavDoc): Intent = create(context, navDoc, navDoc.liveStreamId)
}
