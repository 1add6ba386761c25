/*
 * A base for nav screens driven through their fragment. It exposes that fragment under several
 * names and builds one plain holder around the root view at construction; the fragment, doc and
 * view may all be null.
 */
package o

import android.view.View
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * The view side of a nav screen whose fragment is its UI: it holds the screen's fragment (the UI
 * it drives), its document and its root view.
 */
abstract class NavPresenter<U : NavFragment<*, *>, ND : NavDoc>(
        ui: U?,
        doc: ND?,
        view: View?
) : NavView<ND, U>(ui, doc, view) {

    /** Lets a screen hand part of its work to another object; none by default. */
    interface Delegate

    /**
     * Built once from the constructor's view, so a later change to rootView does not reach it.
     */
    private val holder = NavView.Holder(view)

    /** The fragment this presenter drives. */
    open fun getUi(): U? = fragment

    val navFragment: U?
        get() = fragment

    @Deprecated("")
    open fun getCoreFragment(): CoreFragment = fragment

    open fun getDelegate(): Delegate? = null

    override fun getHolder(): NavView.Holder = holder
}
