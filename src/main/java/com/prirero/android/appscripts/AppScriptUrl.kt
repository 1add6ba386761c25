package com.prirero.android.appscripts

/** Where the event's node server runs the app script at [path]. */
fun getAppScriptUrl(eventUrl: String, eid: String, path: String): String = "${eventUrl.trimEnd('/')}/api/v1/eid/$eid/appscript/$path"
