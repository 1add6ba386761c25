/*
 * Navigation view event whose document fields are serialized under the given Jackson names; the
 * secondary constructor fills it from a NavDoc.
 */
package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.navdoc.NavDoc

class NewNavEvent(
        @JsonProperty("name") name: String,
        @JsonProperty("document_id") docId: String,
        @JsonProperty("document_type") docType: String,
        @JsonProperty("fp_type") val fpType: String?,
        doNotTrack: Boolean
) : PrireRoAnalyticsEvent(name, docId, docType, doNotTrack = doNotTrack) {
    companion object {
        const val NAV_EVT_NAME = "view"
    }

    /**
     * The name is always "view"; fpType falls back to "nav", and do_not_track counts only if
     * analyticParams holds a real Boolean, else false.
     */
    constructor(navDoc: NavDoc) : this(
            NAV_EVT_NAME,
            navDoc.id,
            navDoc.navtype,
            navDoc.fpType ?: "nav",
            navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false
    )
}
