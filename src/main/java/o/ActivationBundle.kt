package o

import androidx.lifecycle.SavedStateHandle

/** The handle's values by key (the bundled copy's renamed map of regular values). */
val SavedStateHandle.extras: Map<String, Any?>
    get() = keys().associateWith { get<Any?>(it) }
