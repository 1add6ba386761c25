package app

import java.util.concurrent.atomic.AtomicLong

/** Ids the screens' messages take (UiMessage.id), so a shown message can be removed again. */
internal val uiMessageIds = AtomicLong()
