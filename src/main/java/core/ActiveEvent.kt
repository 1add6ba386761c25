package core

import com.prirero.android.domain.data.model.PrireRoEvent
import o.ViewEventMapper

/** The active event the event API client holds, or null before one is chosen. */
val ViewEventMapper.activeEvent: PrireRoEvent? get() = if (hasEvent()) event else null
