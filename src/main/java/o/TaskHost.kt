package o

/** What a task (EventLockPresenterImpl.NoOpTask) is run for; the task keeps it and has no members to call. */
interface TaskHost
