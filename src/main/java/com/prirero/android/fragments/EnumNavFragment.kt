/*
 * Hosts an enumerated navigation view: it builds an EnumNavView from navDoc, gathers reload
 * triggers from the doc's headers and elements, and reacts to app-wide reload notifications.
 * Notifications and document changes refresh the existing view. The exception is a doc whose id
 * matches a string rebuilt by decodeString; then a NavDocLoadTask runs, and its onSuccess pushes
 * its doc into both the fragment and the view before refreshing. decodeString rebuilds that string
 * one character at a time through two methods looked up at runtime.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import common.BackgroundTask
import common.ClassResolver
import common.DecodeState
import common.EnumNavView
import common.FragmentReloadReceiver

class EnumNavFragment : NavFragment<EnumNavDoc, EnumNavView>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar flag is set before the layout is inflated and is off whenever this is a
        // spotman fragment.
        hasToolbar = !isSpotmanFragment
        var root = inflateFragmentView(inflater, container, R.layout.navigation_view_enum) as ViewGroup
        val view = EnumNavView(this, navDoc, root)
        // The view is refreshed once before it is stored in navView, so the returned content view
        // already reflects the doc.
        view.refresh()
        navView = view
        return navView?.getContentView()
    }

    override fun getReloadTriggers(): ReloadTriggers {
        // Starts from the parent's triggers and appends those of every header and element that has
        // a data source. With no doc, only the parent set is returned.
        val triggers = super.getReloadTriggers()
        if (navDoc == null) return triggers

        for (title in navDoc!!.headers) {
            val ds = title.dataSource
            if (ds != null) triggers.addAll(ds.reloadTriggers)
        }

        for (item in navDoc!!.elements) {
            val ds = item.dataSource
            if (ds != null) triggers.addAll(ds.reloadTriggers)
        }

        return triggers
    }

    protected val isEnumHomeFragment: Boolean
        get() {
            if (navDoc == null) return false
            // One-slot array that decodeString fills with its result at index 0.
            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                (android.os.Process.myTid() shr 22) + 8837,
                charArrayOf('\ue266', '\uc0ec', '\ua774', '\u85d8', '\u6874', '\u4efe', '\u2d7b', '\u13ce', '\uf611'),
                decoded
            )
            // Case is ignored, so an id that differs only in letter case still counts as a match.
            return (decoded[0] as String).intern().equals(navDoc!!.getId(), ignoreCase = true)
        }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : FragmentReloadReceiver() {
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            /**
             * The payload is not read; any notification just refreshes, as onNotify does.
             */
            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>?) {
                this@EnumNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@EnumNavFragment.onDocumentChanged(changedDocs)
            }
        }
    }

    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>?) {
        // Only a matching doc reloads in the background; any other change redraws the current view
        // with its current doc.
        if (!isEnumHomeFragment) {
            navView?.refresh()
            return
        }
        NavDocLoadTask().execute()
    }

    protected fun onNotify() {
        navView?.refresh()
    }

    override fun onReloadTriggered() {

    }

    inner class NavDocLoadTask : BackgroundTask() {

        private var doc: EnumNavDoc? = null

        @Throws(Exception::class)
        override fun doInBackground() {
            val parent = this@EnumNavFragment
            parent.navDoc!!.getId()
        }

        /**
         * The doc is set on the fragment and on the view, and the refresh happens only if the view
         * still exists.
         */
        override fun onSuccess() {
            setNavDoc(doc)
            val view = this@EnumNavFragment.navView
            if (view != null) {
                view.navDoc = doc

                view.refresh()
            }
        }
    }

    companion object {
        private val TAG = "EnumNavFragment"
        private var key: Long = 2727162150910517352L;

        // Decodes an encoded string through helper methods resolved at runtime; the result is stored in os[0].
        private fun decodeString(seed: Int, cs: CharArray, os: Array<Any?>) {
            // Holds the seed and the running index shared with the resolved helper calls.
            val state = DecodeState()
            state.seed = seed
            val length = cs.size
            val ls = LongArray(length)
            state.index = 0
            // The loop never increments state.index itself, so it ends only when the resolved d
            // call moves the index to cs.size.
            while (state.index < cs.size) {
                val index = state.index
                val ca: Char = cs[state.index]
                val value: Long = try {
                    (ClassResolver.resolve(
                        (38088 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 48,
                        (ViewConfiguration.getEdgeSlop() shr 16) + 1072
                    ) as Class<*>)
                        .getMethod("a", Int::class.java, Any::class.java, Any::class.java)
                        .invoke(null, ca.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps errors thrown by the invoked method, so the underlying
                    // cause is rethrown when present.
                    throw e.cause ?: e
                }
                // Each returned value is masked with the companion key and a fixed constant before
                // it is stored.
                ls[index] = value xor key xor 0x0D265AB9E52C8260L
                try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        (android.os.Process.myPid() shr 22) + 36,
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1155
                    ) as Class<*>)
                        .getMethod("d", Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < cs.size) {
                // Only the low 16 bits of each long survive the Int and Char conversions.
                chars[state.index] = ls[state.index].toInt().toChar()
                try {
                    (ClassResolver.resolve(
                        View.MeasureSpec.getMode(0).toChar(),
                        35 - TextUtils.lastIndexOf("", '0'),
                        KeyEvent.keyCodeFromString("") + 1155
                    ) as Class<*>)
                        .getMethod("d", Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            os[0] = String(chars)
        }
    }
}
