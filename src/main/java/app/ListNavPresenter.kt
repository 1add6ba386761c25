/*
 * Shows a navigation document as a RecyclerView list or grid, with filter headers, debounced
 * search and an empty-state panel. The constructor picks the layout manager, and setDocument later
 * builds the adapter that search, filtering and header filters all go through. Search text goes
 * through SearchHandler, so only the last query within 500 ms reaches the adapter. The onShow,
 * showNoResults and hideNoData methods bind and toggle the same placeholder views in ViewHolder.
 * The companion object builds a few comparison strings at runtime from packed character data
 * through reflectively loaded helpers.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioTrack
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Button
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.NavEvent
import com.prirero.android.models.NoDataPlaceholder
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import o.BasePresenter
import java.util.LinkedList

/**
 * Presenter for a list navigation screen; several public methods assume setDocument has already
 * run.
 */
class ListNavPresenter(fragment: ListNavFragment, doc: DecoratedNavDoc, view: View) : BaseListNavPresenter<DecoratedNavDoc, ListNavFragment>(fragment, doc, view) {
    /**
     * Stays null until setDocument runs; search, filterByHeader and the header filter builders
     * dereference or cast it without checking, so they must not be called earlier.
     */
    private var adapter: FilterableListRecyclerAdapter<*>? = null

    /**
     * Set only for indexed and grouped documents; its section list is cleared after each filter or
     * search so stale headers are not reused.
     */
    private var sectionDecoration: SectionDecoration? = null

    /**
     * Holds pending search requests so that typing in quick bursts triggers a single adapter
     * search.
     */
    private val messageHandler = SearchHandler(this)

    /**
     * Listener for the no-results button; it is passed as is in bindNothingMatchPlaceholder, so a
     * null value leaves that button without an action.
     */
    private var onClickListener: View.OnClickListener? = null

    private val doc: DecoratedNavDoc = doc

    private val viewHolder: ViewHolder = ViewHolder(view)

    /**
     * Runs after the doc and viewHolder properties above are set, because setupLayoutManager reads
     * both; moving those declarations below this block would leave them unset here.
     */
    init {
        setupLayoutManager()
    }

    override fun getBaseViewHolder(): BasePresenter.BaseViewHolder {
        return listViewHolder()
    }

    /**
     * Grid mode also rewrites the document's decoration type, so this must run before the document
     * is handed to setDocument.
     */
    private fun setupLayoutManager() {
        val context: Context = hostFragment().requireContext()
        val deviceInfo: DeviceInfo = DeviceInfo.instance
        if (doc.useGridLayout()) {
            // Tablets get three columns and phones two, based on DeviceInfo.
            val spanCount = if (deviceInfo.isTablet()) 3 else 2
            val gridLayoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
            viewHolder.recyclerView.layoutManager = gridLayoutManager
            // Forcing PlainDecoration makes setDocument take its plain adapter branch for this
            // document, so grids never get section headers or an index scroller.
            doc.setDecorationType(NavFragment.DecorationType.PlainDecoration)
            return
        }
        val linearLayoutManager = LinearLayoutManager(context)
        viewHolder.recyclerView.layoutManager = linearLayoutManager
        // Row dividers are added only in linear mode; the early return above keeps them off grids.
        val dividerDecoration = DividerItemDecoration(context, linearLayoutManager.orientation)
        viewHolder.recyclerView.addItemDecoration(dividerDecoration)
    }

    /**
     * Submitting a search only reapplies the content colors; the query itself goes through
     * search().
     */
    fun searchSubmitted() {
        showContent()
    }

    /**
     * Fills the empty-list panel with translated default texts, then replaces each text the
     * document's placeholder supplies.
     */
    private fun bindNothingFoundPlaceholder() {
        val strings = strings()
        var content = strings.translate("list_nav.nocontents.title")
        val strings2 = strings()
        var description = strings2.translate("list_nav.nocontents.subtitle")
        val strings3 = strings()
        var buttonCaption = strings3.translate("list_nav.nocontents.button")
        val nothingFoundPlaceholder: NoDataPlaceholder? = doc.nothingFoundPlaceholder
        // Each field is replaced on its own, so a placeholder with only a title still shows the
        // default subtitle and button caption.
        if (nothingFoundPlaceholder != null && nothingFoundPlaceholder.title != null) {
            content = nothingFoundPlaceholder.title
        }

        viewHolder.title.text = content
        if (nothingFoundPlaceholder != null && nothingFoundPlaceholder.description != null) {
            description = nothingFoundPlaceholder.description
        }

        viewHolder.description.text = description
        if (nothingFoundPlaceholder != null && nothingFoundPlaceholder.buttonCaption != null) {
            buttonCaption = nothingFoundPlaceholder.buttonCaption
        }

        viewHolder.button.text = buttonCaption

        // A button listener is attached only when the placeholder has events; otherwise the button
        // keeps whatever listener it already had.
        if (nothingFoundPlaceholder != null && nothingFoundPlaceholder.navEventSpecs.isNotEmpty()) {
            viewHolder.button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    executeEvents(nothingFoundPlaceholder.getNavEventSpecs(), RenderValues())
                }
            })
        }
    }

    /**
     * Same binding as the nothing-found panel but with the no-results keys and the document's
     * nothingMatchPlaceholder.
     */
    private fun bindNothingMatchPlaceholder() {
        val strings = strings()
        var title = strings.translate("list_nav.noresults.title")
        val strings2 = strings()
        var description = strings2.translate("list_nav.noresults.subtitle")
        val strings3 = strings()
        var buttonCaption = strings3.translate("list_nav.noresults.button")
        val nothingMatchPlaceholder: NoDataPlaceholder? = doc.nothingMatchPlaceholder
        if (nothingMatchPlaceholder != null && nothingMatchPlaceholder.title != null) {
            title = nothingMatchPlaceholder.title
        }

        viewHolder.title.text = title
        if (nothingMatchPlaceholder != null && nothingMatchPlaceholder.description != null) {
            description = nothingMatchPlaceholder.description
        }

        viewHolder.description.text = description
        if (nothingMatchPlaceholder != null && nothingMatchPlaceholder.buttonCaption != null) {
            buttonCaption = nothingMatchPlaceholder.buttonCaption
        }

        viewHolder.button.text = buttonCaption

        // The button always gets the externally supplied listener, whether or not the placeholder
        // defines events.
        viewHolder.button.setOnClickListener(onClickListener)
    }

    /**
     * Call this before showNoResults, because the listener is copied onto the button only when the
     * panel is bound.
     */
    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * Reapplies contrast-mode colors after the base presenter shows the content; it also runs on
     * every resume and search submission.
     */
    override fun showContent() {
        super.showContent()
        setContrastColors()
        val contrastModeHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()
        // Any appearance other than Default paints the list and panel with the contrast palette's
        // Background4; Default mode falls back to the theme color, or white if it cannot be
        // parsed.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.applyBackgroundColor(viewHolder.recyclerView, NullNode.instance, ContrastModeColor.Background4)

            viewHolder.container.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background4, Color.WHITE))
        } else {
            viewHolder.container.setBackgroundColor(ThemeHelper.getInstance().parseColor("", Color.WHITE))
        }
        setContrastColors()


        // findViewById returns null when the layout lacks the id, so the text and button styling
        // is skipped in that case.
        if (viewHolder.title != null) {
            // Text colors change only in contrast mode; in Default mode the title and description
            // keep their layout colors.
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                viewHolder.title.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                viewHolder.description.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2, Color.WHITE))
            }
            val helper: ThemeHelper = themeHelper
            // The button tint comes from the theme's navigation_bar background_color, with white
            // as the fallback.
            viewHolder.button.backgroundTintList =
                ColorStateList.valueOf(helper.parseColor(helper.getTheme().getDefault()
                    .path("navigation_bar").path("background_color").asText(), Color.WHITE))
            viewHolder.button.setTextColor(themeHelper.getTextColor())
        }
    }

    /**
     * Colors are reapplied on each resume, so a contrast-mode change made while the screen was
     * hidden takes effect.
     */
    override fun onResume() {
        super.onResume()
        showContent()
    }

    fun adapter(): FilterableListRecyclerAdapter<*>? {
        return this.adapter
    }

    /**
     * Builds the adapter that matches the document's decoration type and attaches it to the list;
     * the result is stored in the adapter field used by every other method.
     */
    fun setDocument(decoratedNavDoc: DecoratedNavDoc) {
        when (decoratedNavDoc.getDecorationType()) {
            // Indexed documents get section headers plus a visible fast scroller tinted with the
            // theme accent color.
            NavFragment.DecorationType.IndexedDecoration -> {
                adapter = GroupedListRecyclerAdapter(decoratedNavDoc)
                // The cast relies on GroupedListRecyclerAdapter being a SectionedAdapter; the
                // decoration draws headers from that adapter's sections.
                val decoration = SectionDecoration(adapter as SectionedAdapter)
                sectionDecoration = decoration

                viewHolder.recyclerView.adapter = adapter
                // Each call adds another item decoration to the RecyclerView.
                viewHolder.recyclerView.addItemDecoration(decoration)

                viewHolder.fastScroller.setRecyclerView(viewHolder.recyclerView)
                viewHolder.fastScroller.setHandleColor(Themer.getAccentColor())
                viewHolder.fastScroller.setVisibility(View.VISIBLE)
            }
            // Grouped documents get section headers like indexed ones, but the fast scroller stays
            // hidden.
            NavFragment.DecorationType.GroupedDecoration -> {
                adapter = GroupedListRecyclerAdapter(decoratedNavDoc)
                val decoration = SectionDecoration(adapter as SectionedAdapter)
                sectionDecoration = decoration

                viewHolder.recyclerView.adapter = adapter
                viewHolder.recyclerView.addItemDecoration(decoration)

                viewHolder.fastScroller.setRecyclerView(viewHolder.recyclerView)
                viewHolder.fastScroller.setVisibility(View.GONE)
            }
            else -> {
                // Plain documents, including every grid document, get a flat filterable adapter
                // without section decoration.
                adapter = FilterableListRecyclerAdapter<BaseRowInfo>(decoratedNavDoc)
                viewHolder.recyclerView.adapter = adapter

                viewHolder.fastScroller.setRecyclerView(viewHolder.recyclerView)
                viewHolder.fastScroller.setVisibility(View.GONE)
            }
        }

        // A row tap runs only the Tap events of the constructor's doc, not of the parameter, using
        // the row's renderValues or an empty RenderValues when it has none.
        adapter!!.setOnItemClickListener { info: BaseRowInfo ->
            navFragment().executeEvents(doc.navEventSpecs?.filter { it.type == NavEvent.NavEventType.Tap }, info.renderValues ?: RenderValues())
        }
    }

    fun listViewHolder(): ViewHolder {
        return viewHolder
    }

    fun updateFilterHeaders() {
        refreshFilterHeaders(viewHolder.recyclerView)
    }

    fun listHeaderFilters() {
        addHeaderFilters(viewHolder.recyclerView)
    }

    /**
     * Updates header visibility first, then builds the section labels and prepends the translated
     * "All" entry; for sections {A, B} the fragment receives [All, A, B].
     */
    fun ensureFilters() {
        updateHeaderFiltersVisibility()
        val rows: LinkedList<String?> = buildHeaderFilters()
        // With no sections to show, nothing is added, so the fragment never gets a lone "All"
        // header.
        if (rows.isEmpty()) return
        rows.addFirst(Localization.translate("filters.all"))
        navFragment().addHeaderFilters(rows)
    }

    /**
     * Returns the adapter's section names only for grouped or indexed documents with more than one
     * section, when the fragment allows header filters and the layout is not a grid; otherwise it
     * returns an empty list.
     */
    private fun buildHeaderFilters(): LinkedList<String?> {
        val rows = LinkedList<String?>()
        if (doc.decorationType == NavFragment.DecorationType.IndexedDecoration || doc.decorationType == NavFragment.DecorationType.GroupedDecoration) {
            // The cast assumes setDocument built a grouped adapter, which holds when doc's
            // decoration type matches the document passed there.
            val sections: Set<String> = (adapter as GroupedListRecyclerAdapter).sections
            if (sections.size > 1 && navFragment().shouldShowHeaderFilters()) {
                if (doc.useGridLayout()) return rows
                rows.addAll(sections)
            }
        }
        return rows
    }

    /**
     * Uses the same conditions as buildHeaderFilters, so the header bar is shown exactly when it
     * has sections to list.
     */
    private fun updateHeaderFiltersVisibility() {
        if (doc.decorationType == NavFragment.DecorationType.IndexedDecoration || doc.decorationType == NavFragment.DecorationType.GroupedDecoration) {
            val size: Int = (adapter as GroupedListRecyclerAdapter).sections.size
            if (size <= 1 || !navFragment().shouldShowHeaderFilters()) {
                navFragment().hideHeaderFilters()
            } else if (doc.useGridLayout()) {
                navFragment().hideHeaderFilters()
            } else {
                navFragment().showHeaderFilters()
            }
        } else {
            navFragment().hideHeaderFilters()
        }
    }

    /**
     * Debounces search: the pending query is dropped and the new one is posted 500 ms later. A
     * query at 0 ms followed by one at 300 ms runs only the second, at 800 ms.
     */
    fun search(query: String?) {
        messageHandler.removeMessages(0)
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(0, query), 500)
    }

    /**
     * Before setDocument there is no adapter, so filter changes are ignored.
     */
    override fun onFiltersChanged(filtersDocument: FiltersDocument?) {
        val adapter1 = adapter()
        if (adapter1 != null) {
            adapter1.filter(filtersDocument)
            // Clears the cached section headers because filtering changes which sections are
            // present.
            sectionDecoration?.sections?.clear()
        }
    }

    /**
     * The translated "All" label, compared case-insensitively, clears the header filter; any other
     * label filters to that section. Both paths require a grouped adapter.
     */
    fun filterByHeader(str: String) {
        if (str.equals(Localization.translate("filters.all"), ignoreCase = true)) {
            (adapter() as GroupedListRecyclerAdapter).resetFilterByHeader()
        } else {
            (adapter() as GroupedListRecyclerAdapter).filterByHeader(str)
        }
    }

    /**
     * Binds and shows the nothing-found panel; if the fragment is detached it returns after
     * binding the texts but before any view is made visible.
     */
    fun onShow() {
        hideProgress()
        bindNothingFoundPlaceholder()
        val context: Context = hostFragment().context ?: return
        viewHolder.container.setVisibility(View.VISIBLE)
        val id = doc.id
        // Picks the empty-state icon by comparing the document id with obfuscated ids
        val iconType: Int = when (id.hashCode()) {
            // A matching hash code only selects a branch; the id must also equal the string
            // decryptChars builds there, otherwise the result is -1 and no icon is shown.
            444959427 -> {
                val length = 13 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val key = Color.argb(0, 0, 0, 0).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                val offset = 22 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                val out = arrayOfNulls<Any>(1)
                decryptChars(length, key, offset, out)
                if (id == (out[0] as String).intern()) 0 else -1
            }
            463027711 -> {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val length = 10 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val key = ((ViewConfiguration.getTapTimeout() shr 16) + 2553).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val offset = 13 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                val out = arrayOfNulls<Any>(1)
                decryptChars(length, key, offset, out)
                if (id == (out[0] as String).intern()) 1 else -1
            }
            682939873 -> {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val length = 14 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                val key = (TextUtils.indexOf("", '0', 0) + 6115).toChar()
                val offset = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                val out = arrayOfNulls<Any>(1)
                decryptChars(length, key, offset, out)
                if (id == (out[0] as String).intern()) 2 else -1
            }
            else -> -1
        }
        // Codes 0, 1 and 2 pick the notes, chats and bookmarks empty-state drawables; any other
        // code hides the icon entirely.
        when (iconType) {
            0 -> {
                viewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_empty_notes))
                setVisible(viewHolder.icon)
            }
            1 -> {
                viewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_empty_chats))
                setVisible(viewHolder.icon)
            }
            2 -> {
                viewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_empty_bookmarks))
                setVisible(viewHolder.icon)
            }
            else -> viewHolder.icon.setVisibility(View.GONE)
        }
        setVisible(viewHolder.title)
        setVisible(viewHolder.description)
        val nothingFoundPlaceholder = doc.nothingFoundPlaceholder
        // The button is shown only when the placeholder has events to run; INVISIBLE keeps its
        // space so the layout does not shift.
        if (nothingFoundPlaceholder != null && nothingFoundPlaceholder.navEventSpecs.isNotEmpty()) {
            setVisible(viewHolder.button)
        } else {
            viewHolder.button.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Shows the no-results panel with its button always visible; it leaves the icon as the last
     * show or hide left it.
     */
    fun showNoResults() {
        bindNothingMatchPlaceholder()
        viewHolder.container.setVisibility(View.VISIBLE)
        setVisible(viewHolder.title)
        setVisible(viewHolder.description)
        setVisible(viewHolder.button)
    }

    /**
     * Hides every placeholder view, including the icon, whatever state onShow or showNoResults
     * left them in.
     */
    fun hideNoData() {
        viewHolder.icon.setVisibility(View.GONE)
        viewHolder.container.setVisibility(View.GONE)
        viewHolder.title.setVisibility(View.GONE)
        viewHolder.description.setVisibility(View.GONE)
        viewHolder.button.setVisibility(View.GONE)
    }

    companion object {
        /**
         * Byte source that decryptBytes reads to build method names.
         */
        @JvmField
        val methodNameBytes: ByteArray = byteArrayOf()

        /**
         * Packed character data that decryptChars reads from, starting at the given offset.
         */
        private var cipherChars: CharArray = CharArray(0)

        /**
         * Numeric key passed, together with each character's index, into the second reflective
         * step of decryptChars.
         */
        private var cipherKey: Long = 0L

        /**
         * Fills the cipher fields when the companion is first used, before onShow can call
         * decryptChars.
         */
        init {
            initCipherData()
        }

        @JvmStatic
        fun initCipherData() {
            cipherKey = 2219536523537050570L
            cipherChars = charArrayOf()
        }

        // Decodes an obfuscated string from cipherChars through reflective helpers and stores it in out[0]
        private fun decryptChars(length: Int, key: Char, offset: Int, out: Array<Any?>) {
            // Decodes length characters from cipherChars, starting at offset, and stores the
            // resulting String in out[0]. This code never increments state.index, so each loop
            // relies on the helper reflectively called at the end of a pass to advance it.
            val state = CipherState()
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                val cipherChar = cipherChars[offset + state.index]
                val b: Byte
                val b1: Byte
                val encoded: Long
                // First step: a reflectively loaded helper turns the raw character code into a
                // Long.
                try {
                    val args = arrayOf<Any?>(cipherChar.code)
                    val loaderKey = Color.red(0).toChar()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val helperClass = ReflectionLoader.load(loaderKey,
                        (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 26,
                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 854) as Class<*>
                    b = 0.toByte()
                    b1 = b
                    encoded = helperClass.getMethod(decryptBytes(b, b1.toInt(), (b1 + 1).toByte().toShort()), Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Second step: the encoded value, the character index, cipherKey and the char key
                // are passed to another helper, which returns the decoded value.
                val index = state.index.toLong()
                val cipherKeyValue = cipherKey
                val decodedValue: Long
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = cipherKeyValue
                    args[1] = index
                    args[0] = encoded
                    val loaderKey = TextUtils.getTrimmedLength("").toChar()
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    decodedValue = (ReflectionLoader.load(loaderKey,
                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 39,
                        TextUtils.lastIndexOf("", '0', 0) + 1033) as Class<*>)
                        .getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Uses the index captured before the calls, so the slot stays correct even though
                // the helpers receive the shared state.
                decoded[position] = decodedValue
                // Third step: the helper receives the shared state twice; this call is what the
                // loop depends on to move to the next character.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val loaderKey = (View.getDefaultSize(0, 0) + 33547).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ReflectionLoader.load(loaderKey,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 48,
                        274 - View.resolveSizeAndState(0, 0, 0)) as Class<*>)
                        .getMethod(decryptBytes(b, b1.toInt(), b1.toShort()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Second pass: each decoded Long is narrowed to Int and then to Char, keeping only its
            // low 16 bits.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                chars[state.index] = decoded[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // The per-character helper call repeats here so the second loop advances over
                    // state.index as well.
                    val loaderKey = ((ViewConfiguration.getTouchSlop() shr 8) + 33547).toChar()
                    val loaderIndex = 48 - TextUtils.getOffsetAfter("", 0)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val helperClass = ReflectionLoader.load(loaderKey, loaderIndex,
                        274 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>
                    val b = 0.toByte()
                    val b1 = b
                    helperClass.getMethod(decryptBytes(b, b1.toInt(), b1.toShort()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The caller reads the result from out[0] and interns it before comparing it with the
            // document id.
            out[0] = String(chars)
        }

        // Builds a reflective method name from methodNameBytes
        private fun decryptBytes(b: Byte, i: Int, s: Short): String {
            // Writes size bytes, starting from 110 - 3*s and then subtracting successive entries
            // of methodNameBytes from index onward. With b = 0, size is 1, so a single byte is
            // written and returned before the array is ever read.
            var index = i * 4 + 4
            val size = 1 - b * 2
            var value = 110 - s * 3
            val bytes = methodNameBytes
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            if (bytes == null) {
                index++
                position = -1
                value = -last + value
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    // The deprecated String(bytes, hibyte) constructor turns each byte into one
                    // char whose high byte is the given 0.
                    return java.lang.String(result, 0).toString()
                }
                val delta = bytes[index]
                index++
                value = -delta + value
            }
        }
    }

    /**
     * Looks up the list, fast scroller and empty-state views once; any lookup returns null if the
     * inflated layout lacks that id.
     */
    class ViewHolder(view: View) : BasePresenter.BaseViewHolder(view) {
        @JvmField
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        @JvmField
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)

        /**
         * Shown only for indexed documents; setDocument hides it in the other branches.
         */
        @JvmField
        internal val fastScroller = view.findViewById<FastScrollerView>(R.id.fast_scroller)

        @JvmField
        internal val icon = view.findViewById<ImageView>(R.id.noDataImg)

        @JvmField
        internal val title = view.findViewById<TextView>(R.id.no_data_title)

        @JvmField
        internal val description = view.findViewById<TextView>(R.id.no_data_description)

        @JvmField
        internal val button = view.findViewById<Button>(R.id.no_data_button)

        @JvmField
        internal val container = view.findViewById<ViewGroup>(R.id.noDataCL)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * debounced searches run on that thread.
     */
    private class SearchHandler internal constructor(private val owner: ListNavPresenter) :
        Handler() {
        override fun handleMessage(msg: Message) {
            // Assumes setDocument has run; the query may be null, and section headers are cleared
            // because the visible rows change.
            owner.adapter()!!.search(msg.obj as String?)
            owner.sectionDecoration?.sections?.clear()
        }
    }
}
