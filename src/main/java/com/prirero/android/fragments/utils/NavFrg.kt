/*
 * Base for fragments driven by a nav document. onCreate reads the serialized document from the
 * arguments before the parent's onCreate runs, so subclasses and CoreFragment can use navDoc from
 * then on. The document's id names the view, and its title fills the action bar. The other members
 * hand out app-wide helpers and read display flags from the arguments.
 */
package com.prirero.android.fragments.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.NavDoc

/**
 * A screen described by a nav document, for the newer screens that build their own views. The
 * document comes in the arguments under "nav_doc" (see NavDoc.toBundle).
 */
abstract class NavFrg<ND : NavDoc>(@LayoutRes contentLayoutId: Int = 0) : CoreFragment(contentLayoutId) {

    /**
     * Stays null when the arguments have no nav_doc. A subclass may set it before onCreate, which
     * then keeps that value.
     */
    @Suppress("PropertyName")
    protected var _navDoc: ND? = null

    /**
     * Throws IllegalStateException when no document is set, such as before onCreate or without the
     * argument.
     */
    val navDoc: ND
        get() = _navDoc ?: error("${javaClass.simpleName} has no nav_doc argument")

    /** Whether the toolbar shows a navigation (back) icon. */
    val hasNavIcon: Boolean
        get() = arguments?.getBoolean("show_nav_back", false) ?: false

    /**
     * True only when the arguments hold is_home set to true.
     */
    val isHome: Boolean
        get() = arguments?.getBoolean("is_home", false) ?: false

    /** The app's theme helper. */
    val themeHelper: ThemeHelper
        get() = ThemeHelper.instance

    /** The app's contrast mode (its appearance and palette). */
    val contrastModeHelper: ContrastModeHelper
        get() = Injection.getContrastModeHelper()

    /** The app's local broadcasts (document changes and notices the screen reloads on). */
    val broadcastManager: LocalBroadcastManager
        get() = Injection.getBroadcastManager()

    /** The screen's title, from its nav doc. */
    val title: String?
        get() = _navDoc?.title

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so code the parent runs there can already read the
        // document.
        if (_navDoc == null) {
            _navDoc = arguments?.getSerializable("nav_doc") as ND?
        }
        super.onCreate(savedInstanceState)
    }

    protected fun inflateFragmentView(inflater: LayoutInflater, container: ViewGroup?, @LayoutRes layoutId: Int): View =
        inflater.inflate(layoutId, container, false)

    /** Called when one of the screen's reload triggers fired. */
    open fun onReloadTriggered() = Unit

    /**
     * Falls back to the parent's name when no document is set.
     */
    override fun getViewName(): String = _navDoc?.id ?: super.getViewName()

    /** Shows the document's title in the action bar. */
    override fun setTitle() {
        // A document without a title leaves the action bar's current title unchanged.
        _navDoc?.title?.let { setTitle(it) }
    }

    fun setTitle(title: String?) {
        // Does nothing when there is no support action bar.
        supportActionBar?.title = title
    }
}
