/*
 * A named TypeReference for CalendarInfo, usable wherever the blocks here take typeRef.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoTypeReferenceC : TypeReference<CalendarInfo>()
