/*
 * Models the sync steps as SyncEvent subclasses that each fix their own type. The sync screen
 * branches on type, then casts to read the payload of the loading-complete and error steps.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

/**
 * One step of an event sync, as the sync screen observes it.
 */
abstract class SyncEvent {
    /**
     * Each subclass returns one constant, so the type identifies the class the screen may cast to.
     */
    abstract val type: SyncEventType
}

/** The activation of the code has started. */
class StartActivationSync : SyncEvent() {
    override val type = SyncEventType.START_ACTIVATION
}

/** The event's data is loading. */
class EventLoadingSync : SyncEvent() {
    override val type = SyncEventType.EVENT_LOADING
}

/** The event is loaded; its home navigation document is shown next. */
data class LoadingCompleteSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type = SyncEventType.EVENT_LOADING_COMPLETE
}

/**
 * The sync failed with an error code and the translation key of its message; with local data the
 * user can go back to the events already stored.
 */
data class ErrorSync(val errorCode: Int, val errorKey: String?, val hasLocalData: Boolean) : SyncEvent() {
    override val type = SyncEventType.ERROR
}
