/*
 * Feeds a view pager with one session-list fragment per page held in sessionPages. updateList,
 * addList and clear change that list and then call notifyDataSetChanged. Because getItemPosition
 * reports every page as gone, the pager then rebuilds all fragments from the current list. search
 * and filter store the latest query and filters for fragments built later, and broadcast them
 * locally to fragments that already exist.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import o.AppContextHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.CrashReporter
import common.ErrorLogger as ErrorLog

open class SessionsViewPagerAdapter(
    fragmentManager: FragmentManager,
    protected var mContext: Context,
    protected var mNavDoc: SessionsNavDoc,
) :
    FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Backing list for getCount, getPageTitle and getItem. Only updateList, addList and clear
     * change it, and each of them follows the change with notifyDataSetChanged.
     */
    @JvmField
    protected var sessionPages = mutableListOf<SessionsNavFragment.SessionPage>()
    /**
     * Latest values given to search and filter. getItem passes them to every fragment it builds,
     * so pages rebuilt after a data change keep the current query and filters.
     */
    protected var mSearch: String? = null
    protected var mFiltersDocument: FiltersDocument? = null

    override fun getItem(i: Int): SessionsListFragment {
        // With no pages there is nothing to build, so an empty list page is returned instead of
        // indexing an empty list.
        if (sessionPages.size == 0) {
            return SessionsListFragment()
        }

        val rows = sessionPages[i].rows
        return SessionsListFragment.newInstance(
            mNavDoc,
            rows,
            mSearch,
            mFiltersDocument,
        )
    }

    override fun getCount(): Int {
        return sessionPages.size
    }

    /**
     * Unlike getItem there is no empty check here, so i must be below getCount.
     */
    override fun getPageTitle(i: Int): String? {
        return sessionPages[i].title
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated on notifyDataSetChanged
        return -2
    }

    /**
     * Any exception from the base class committing its pending fragment transaction is reported to
     * CrashReporter and swallowed, so it does not reach the caller.
     */
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
    }

    fun getSessionPages(): List<SessionsNavFragment.SessionPage> {
        return sessionPages
    }

    fun search(search: String?) {
        mSearch = search

        // Fragments that already exist learn the new query only through this local broadcast,
        // under the "search" extra. The stored mSearch covers fragments created later.
        val searchIntent = Intent(SessionsListFragment.SEARCH_RECEIVER)
        searchIntent.putExtra("search", search)

        LocalBroadcastManager.getInstance(AppContextHolder.appContext).sendBroadcast(searchIntent)
    }

    fun filter(filter: FiltersDocument?) {
        mFiltersDocument = filter

        // Same two-way delivery as search: the stored value covers new fragments, and the
        // broadcast under the "filter" extra reaches existing ones.
        val searchIntent = Intent(SessionsListFragment.FILTER_RECEIVER)
        searchIntent.putExtra("filter", filter)

        LocalBroadcastManager.getInstance(AppContextHolder.appContext).sendBroadcast(searchIntent)
    }

    /**
     * Replaces all pages before notifying, so the pager reads the new count. An exception is
     * logged under TAG and the call returns normally, and the list may already hold the new pages
     * by then.
     */
    fun updateList(list: List<SessionsNavFragment.SessionPage>) {
        try {
            sessionPages.clear()
            sessionPages.addAll(list)
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            ErrorLog.error(
                TAG,
                "Fragment not in Fragment manager anymore",
                e,
            )
        }
    }

    /**
     * Pages are matched with ==, so merging follows SessionPage equality, and a merge adds rows in
     * place to the stored page's own list. For example, existing [A with 2 rows] plus incoming [A
     * with 3 rows, B] gives [A with 5 rows, B].
     */
    fun addList(list: List<SessionsNavFragment.SessionPage>) {
        try {
            for (l in list) {
                // merge rows into an existing equal page, otherwise append the page
                val fragLists = sessionPages.firstOrNull { l == it }
                if (fragLists != null) {
                    fragLists.rows.addAll(l.rows)
                } else {
                    sessionPages.add(l)
                }
            }

            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            ErrorLog.error(
                TAG,
                "Fragment not in Fragment manager anymore",
                e,
            )
        }
    }

    /**
     * Leaves getCount at 0. Unlike updateList and addList, an exception from notifyDataSetChanged
     * is not caught here.
     */
    fun clear() {
        sessionPages.clear()
        notifyDataSetChanged()
    }

    companion object {
        protected const val TAG = "SessionsViewPagerAdapter"
    }
}
