package o

/**
 * Lets callers suspend until a Boolean answer is ready.
 */
interface SuspendBooleanSource : AutofillType {
    suspend fun awaitValue(): Boolean
}
