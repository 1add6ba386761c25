/*
 * Subclassing TypeReference keeps the CalendarInfo type argument available to Jackson at runtime.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoTypeReferenceB : TypeReference<CalendarInfo>()
