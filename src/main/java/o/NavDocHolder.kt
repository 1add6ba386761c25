/*
 * ViewModel holding a NavDoc and home flag taken from saved-state extras at construction; both
 * remain reassignable.
 */
package o

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class NavDocHolder<T : NavDoc>(extras: SavedStateHandle) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    var navDoc: T? = extras.extras["nav_doc"] as T?
    var isHome: Boolean = extras.extras.getOrElse("is_home") { false } as Boolean

    val consumed = AtomicBoolean(false)

    init {
        NavEvent(this)
    }

    /**
     * Throws NullPointerException if navDoc is null.
     */
    fun requireNavDoc(): T = navDoc!!
}
