// Stand-in for Datadog 1.x RUM's view-tracking predicates (com.datadog.android.rum.tracking), which
// are not served (see GlobalRum.kt beside it): the same contract, nothing is tracked by it.
package com.datadog.android.rum.tracking

import androidx.fragment.app.Fragment

/** Decides whether a component is tracked as a RUM view, and under which name. */
interface ComponentPredicate<T> {
    fun accept(component: T): Boolean

    /** The view name to report; null or blank falls back to the component's class name. */
    fun getViewName(component: T): String?
}

/** Tracks every support-library fragment under its default name. */
open class AcceptAllSupportFragments : ComponentPredicate<Fragment> {
    override fun accept(component: Fragment): Boolean = true

    override fun getViewName(component: Fragment): String? = null
}
