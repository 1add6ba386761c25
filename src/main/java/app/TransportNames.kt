/*
 * Declares two interfaces over the datatransport runtime's types. Transport.Scheduler exposes an
 * EventStore together with a WorkScheduler. LockGuard.Section is a SynchronizationGuard critical
 * section returning Any?, so it can be handed to a guard's runCriticalSection.
 */
package app

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

// The datatransport runtime names the scheduling section uses (transport-runtime 3.3).

object Transport {
    /** What a scheduling section needs of its scheduler: the event store and the work scheduler. */
    interface Scheduler {
        val eventStore: EventStore
        val workScheduler: WorkScheduler
    }
}

object LockGuard {
    /** A section run while the store's guard is held. */
    interface Section : SynchronizationGuard.CriticalSection<Any?>
}
