package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

/**
 * Jackson type reference for [CalendarInfo].
 */
class CalendarInfoRef3 : TypeReference<CalendarInfo>()
