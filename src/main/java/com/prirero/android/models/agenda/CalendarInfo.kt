/*
 * Has no fields, so with unknown properties ignored, any JSON object reads into an empty instance.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** The agenda's calendar as the "agenda/calendar" script returns it; the agenda reads no field of it yet. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CalendarInfo : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
