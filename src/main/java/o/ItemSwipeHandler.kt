/*
 * Base class that can store a result callback passed at construction.
 */
package o

abstract class ItemSwipeHandler {
    private var callback: ((OptimizationLevel.Result) -> Unit)? = null

    constructor() {}

    constructor(callback1: (OptimizationLevel.Result) -> Unit) {
        this.callback = callback1
    }
}
