package common

import app.Injection
import o.ViewEventMapper

/** Reaches the event API client, which holds the active event. */
object Init {
    @JvmStatic
    fun getInstance(): ViewEventMapper = Injection.getViewEventMapper()
}
