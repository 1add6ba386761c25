/*
 * Wraps one Uri as an event, extending Events.Event.
 */
package o

import android.net.Uri

class UriEvent(@JvmField val uri: Uri) : Events.Event()
