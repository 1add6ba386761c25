/*
 * There is one method, so implementations branch on the payload's kind themselves.
 */
package o

/**
 * Takes the payloads (ready, JS, URL, closed) that o.ItemSourceTask hands on when it runs.
 */
interface Dispatcher {
    fun dispatch(payload: Payload)
}
