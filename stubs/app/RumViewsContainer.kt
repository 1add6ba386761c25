// Stand-in for Datadog 1.x RUM's container of active views and its listener, which are not served
// (Datadog 2.x renamed them): plain objects only, nothing is tracked or sent.
package app

class ActiveColorListener

class RumViewsContainer private constructor(val listener: ActiveColorListener) {
    companion object {
        @JvmStatic
        fun create(listener: ActiveColorListener) = RumViewsContainer(listener)
    }
}
