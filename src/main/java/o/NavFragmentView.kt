/*
 * A base for nav screens whose views live in a ViewHolder subclass. getHolder returns
 * viewHolder(), while bind and applyTheming are hooks for subclasses. translate prefixes each key
 * with the doc's nav type, and showSnackbar keeps at most one snackbar of its own on screen.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * The view side of a nav screen that keeps its views in a [ViewHolder]: it binds and themes them,
 * translates the screen's texts and shows its messages.
 */
abstract class NavFragmentView<ND : NavDoc, F : NavFragment<*, *>>(
        fragment: F,
        navDoc: ND,
        rootView: View
) : NavView<ND, F>(fragment, navDoc, rootView) {

    /** The views of the screen, found once in its root view. */
    open class ViewHolder(@JvmField val itemView: View) : NavView.Holder(itemView)

    /**
     * The last snackbar shown, kept so the next call can dismiss it; null until the first call.
     */
    private var snackbar: Snackbar? = null

    abstract fun viewHolder(): ViewHolder

    override fun getHolder(): NavView.Holder = viewHolder()

    /** Sets up the views; screens add their own listeners here. */
    open fun bind() {
    }

    /** Themes the views from the nav's theme. */
    open fun applyTheming() {
        // By default this is NavView.applyTheme, which only calls applyNavBarTheme; overrides add
        // theming for their own views.
        applyTheme()
    }

    fun contentView(): View = view

    /** The fragment manager of the screen's own dialogs (CoreFragmentView's child manager). */
    fun fragmentManager(): FragmentManager = childManager

    /** The screen's text for the key, from the translations of its nav type (e.g. "newmessage_nav"). */
    fun translate(key: String): String =
            LocalizedTranslator.getInstance().translate("${navDoc.navtype}.$key")

    fun getTranslation(key: String): String = translate(key)

    /** Shows the message at the bottom of the screen, replacing the one shown before. */
    fun showSnackbar(message: String, duration: Int) {
        // Dismissing first means only this view's previous snackbar is replaced; snackbars shown
        // by others are left alone.
        snackbar?.dismiss()
        // The snackbar is anchored to rootView, so this must be called before destroy, which
        // clears that field.
        snackbar = Snackbar.make(rootView, message, duration).also { it.show() }
    }
}
