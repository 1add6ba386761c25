package core

import com.prirero.android.domain.data.model.PrireRoEvent
import o.EventApiClient

/** The active event the event API client holds, or null before one is chosen. */
val EventApiClient.activeEvent: PrireRoEvent? get() = if (hasEvent()) event else null
