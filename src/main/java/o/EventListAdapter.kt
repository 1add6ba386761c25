/*
 * Backs a RecyclerView list of event and invitation rows grouped under category header rows.
 * setItems sorts the rows by category order and title, inserts one header before the first row of
 * each category that has rows, and copies the result into filteredRows, the full set, and
 * displayedRows, the rows that get bound. Search text and the filter type together produce a
 * visible or hidden flag per row in buildFilterMap, and applyFilter then inserts or removes
 * displayed rows one at a time at their sorted position. Category lookups go through the
 * companion's shared categoriesById and categoryEvents maps, which sortCategories rebuilds, so
 * every adapter instance reads and rewrites the same maps.
 */
package o

import common.ErrorLogger as AppLog
import android.content.SharedPreferences
import android.graphics.Color
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.data.EventRowInfo.Type
import com.prirero.android.eventlist.view.EventListFilterLayout.FilterType
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse.Category
import com.prirero.android.utils.ObjectMapperFactory
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.prirero.android.eventlist.data.endDateTime
import com.prirero.android.eventlist.data.startDateTime
import common.CategoryHolder

class EventListAdapter(listener: RowListener?) : RecyclerModelAdapter() {
   /**
    * Holds the bound rows in RowComparator order; it is always a subset of filteredRows.
    */
   private val displayedRows: MutableList<EventRowInfo> = ArrayList()
   /**
    * Holds every row from the last setItems, headers included, except rows taken out by removeRow;
    * filtering reads from this list.
    */
   private val filteredRows: MutableList<EventRowInfo> = ArrayList()
   private val listener: RowListener? = listener
   /**
    * Read once from default preferences in init; when true, bindRow shows each row's subtitle.
    */
   private var showDescription: Boolean
   private var searchQuery: String? = null
   private var filterType: FilterType? = null

   init {
      // The preference key comes from decodeString through out[0]. sortCategories(null) then loads
      // only the built-in status categories into the shared maps, so category lookups work before
      // setItems.
      val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
      val elapsedRealtime = SystemClock.elapsedRealtime()
      val shift = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 21).toByte()
      val encoded = charArrayOf()
      val length = 9 - (ViewConfiguration.getTapTimeout() shr 16)
      val out = arrayOfNulls<Any>(1)
      decodeString(shift, encoded, length, out)
      this.showDescription = prefs.getBoolean((out[0] as String).intern(), false)
      sortCategories(null)
   }

   /**
    * The cast holds because createRow returns a RowViewHolder for every type.
    */
   override fun onBindViewHolder(h: RecyclerModelAdapter.ViewHolder, i: Int) {
      this.bindRow(h as RowViewHolder, i)
   }

   override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerModelAdapter.ViewHolder {
      return createRow(parent, type)
   }

   override fun getItemCount(): Int {
      return this.displayedRows.size
   }

   override fun getItemViewType(position: Int): Int {
      // Returns 1 for a header and 2 for any other row; createRow inflates the event layout only
      // for 2.
      val viewType: Int
      if (displayedRows[position].type == Type.HEADER) {
         viewType = 1
      } else {
         viewType = 2
      }

      return viewType
   }

   fun removeRow(row: EventRowInfo) {
      // A row missing from filteredRows is ignored. Otherwise the row leaves both lists, so later
      // filtering cannot bring it back.
      val index = this.filteredRows.indexOf(row)
      if (index < 0) {
         return
      }
      this.filteredRows.removeAt(index)
      this.removeDisplayedRow(row)
   }

   fun setSearchQuery(query: String?) {
      // Recomputes the flag of every row and applies the flags at once.
      this.searchQuery = query
      this.applyFilter(this.buildFilterMap())
   }

   fun setFilter(type: FilterType?) {
      // Like setSearchQuery, applies the change at once.
      this.filterType = type
      this.applyFilter(this.buildFilterMap())
   }

   private fun bindRow(holder: RowViewHolder, position: Int) {
      val row = this.displayedRows[position]
      holder.title.setText(row.title)
      // Headers get only their title; the other views are left as they are.
      if (row.type == Type.HEADER) {
         return
      }

      var formatter: DateTimeFormatter = DateTimeFormat.shortDate()
      val dates: String
      // Uses identity comparison with UNKNOWN_DATE_TIME, and if either end is unknown the dates
      // are blank. shortDate prints in the row's zone when one is set, otherwise in the default
      // zone.
      if (row.startTime !== PrireRoEvent.UNKNOWN_DATE_TIME && row.endTime !== PrireRoEvent.UNKNOWN_DATE_TIME) {
         if (row.timeZone != null) {
            formatter = formatter.withZone(row.timeZone)
         }

         dates = formatter.print(row.startTime) + " - " + formatter.print(row.endTime)
      } else {
         dates = ""
      }

      holder.dates.setText(dates)
      var city: String?
      try {
         if (row.event != null) {
            // A missing venue, or one that is not a LinkedHashMap, throws; the catch below turns
            // that into an empty city.
            city = (row.event!!.eventDescription["venue"] as LinkedHashMap<*, *>)["city"] as String?
         } else if (row.invitation != null) {
            city = (row.invitation!!.venue as LinkedHashMap<*, *>)["city"] as String?
         } else {
            city = ""
         }
      } catch (e: Exception) {
         AppLog.log("Couldn't get venue location")
         city = ""
      }

      holder.location.setText(city)
      // Only invitation rows show the overlay.
      if (row.invitation != null) {
         holder.overlay.setVisibility(View.VISIBLE)
      } else {
         holder.overlay.setVisibility(View.GONE)
      }

      bindActions(holder, row)
      // The listeners keep this row and position from bind time.
      holder.itemView.setOnClickListener(RowClickListener(this, position, row))
      holder.itemView.setOnLongClickListener(RowLongClickListener(this, position, row))
      // A null subtitle clears the text, because holders are reused between rows.
      if (this.showDescription) {
         holder.subtitle.setVisibility(View.VISIBLE)
         if (row.subtitle != null) {
            holder.subtitle.setText(row.subtitle)
            return
         }

         holder.subtitle.setText("")
      } else {
         holder.subtitle.setVisibility(View.GONE)
      }
   }

   fun onRowAction(row: EventRowInfo, itemView: View) {
      // Needs the non-null listener given to the constructor.
      this.listener!!.onRowClick(itemView, row)
   }

   fun onRowLongAction(row: EventRowInfo, itemView: View): Boolean {
      this.listener!!.onRowLongClick(itemView, row)
      return true
   }

   fun setItems(items: MutableList<EventRowInfo>, categories: MutableList<Category>?) {
      // Rebuilds the shared category maps first, so sorting sees the new categories.
      sortCategories(categories)
      // Sorts the caller's list in place.
      Collections.sort(items, RowComparator())
      // Drops only the first row, and only when its status is SELECTED.
      dropSelectedRow(items)
      this.filteredRows.clear()
      // sortRows inserts the header rows into items itself.
      this.filteredRows.addAll(this.sortRows(items))
      this.displayedRows.clear()
      this.displayedRows.addAll(this.filteredRows)
      // A full refresh; the current search and filter are not applied again here.
      this.notifyDataSetChanged()
   }

   private fun buildFilterMap(): MutableMap<EventRowInfo, Boolean> {
      // Starts from the type flags. With a query, a visible non-header row stays true only if its
      // title or subtitle contains the query, ignoring case; rows hidden by type stay false and
      // headers keep their type flag. Example: query "rally" keeps the title "Spring Rally".
      val eventResults = this.filterRowsByType()
      val visibleRows = toRowList(eventResults)!!
      if (!TextUtils.isEmpty(this.searchQuery)) {
         for (row in visibleRows) {
            if (row.type != Type.HEADER) {
               val title = row.title ?: ""
               val subtitle = row.subtitle ?: ""
               if (!title.lowercase(Locale.getDefault()).contains(this.searchQuery!!.lowercase(Locale.getDefault()))
                  && !subtitle.lowercase(Locale.getDefault()).contains(this.searchQuery!!.lowercase(Locale.getDefault()))
               ) {
                  eventResults.put(row, false)
               } else {
                  eventResults.put(row, true)
               }
            }
         }
         return eventResults
      }

      // Without a query, every row visible by type is set true again, so the map is unchanged.
      for (row in visibleRows) {
         eventResults.put(row, true)
      }

      return eventResults
   }

   private fun applyFilter(rowResults: Map<EventRowInfo, Boolean>) {
      // The listener's onChanged fires once per entry, not once per call.
      for (entry in rowResults.entries) {
         if (entry.value) {
            this.insertRow(entry.key)
         } else {
            this.removeDisplayedRow(entry.key)
         }

         if (this.listener != null) {
            this.listener.onChanged()
         }
      }
   }

   private fun insertRow(row: EventRowInfo) {
      // A row that is already displayed is skipped, so the same row is never shown twice.
      if (this.displayedRows.contains(row)) {
         return
      }

      // Insert before the first row that sorts after the new one, else at the end
      var position = this.displayedRows.size
      // Example: with [past header, B] displayed and new row A in the same category, the header
      // does not sort after A but B does, so A goes in at index 1.
      var i = 0
      while (i < this.displayedRows.size) {
         if (RowComparator.compareRows(row, this.displayedRows[i]) < 0) {
            position = i
            break
         }
         i++
      }

      this.displayedRows.add(position, row)
      this.notifyItemInserted(position)
   }

   private fun removeDisplayedRow(row: EventRowInfo) {
      // The index is read before removal and is the one passed to notifyItemRemoved.
      val index = this.displayedRows.indexOf(row)
      if (index < 0) {
         return
      }

      this.displayedRows.removeAt(index)
      this.notifyItemRemoved(index)
   }

   private fun filterRowsByType(): MutableMap<EventRowInfo, Boolean> {
      // A null status (no filter, or an unmapped type) shows every row, then lets categoryRows
      // override the header flags so empty categories are hidden. With a status, only non-header
      // rows of that status show and every header is hidden.
      val results = HashMap<EventRowInfo, Boolean>()
      val status = statusFor(this.filterType)
      if (status == null) {
         for (row in this.filteredRows) {
            results.put(row, true)
         }

         results.putAll(categoryRows(this.filteredRows))
      } else {
         for (row in this.filteredRows) {
            if (row.timeStatus() == status && row.type != Type.HEADER) {
               results.put(row, true)
               continue
            }

            results.put(row, false)
         }
      }

      return results
   }

   private fun sortRows(rows: MutableList<EventRowInfo>): MutableList<EventRowInfo> {
      // Locks the adapter while it reads the shared categoryEvents. categoryList is a copy, and
      // each header is removed from it once placed or once found already in rows, so it is
      // inserted at most once.
      synchronized(this) {
         val categoryList = ArrayList(categoryEvents.values)
         var catEvents = categoryList.iterator()
         var i = 0
         // The loop stops early once every header has been placed.
         while (i < rows.size && !categoryList.isEmpty()) {
            val row = rows[i]
            if (row.type != Type.HEADER) {
               // The iterator restarts from the top for each non-header row, so a header skipped
               // for an earlier row can still match a later one.
               while (catEvents.hasNext()) {
                  val categoryRow = catEvents.next().second
                  if (rows.contains(categoryRow)) {
                     catEvents.remove()
                     continue
                  }

                  // Compares categories by identity, so both lookups must return the same Category
                  // instance from the shared maps.
                  if (row.category(categoriesById, categoryEvents)!! === categoryRow.category(categoriesById, categoryEvents)!!) {
                     // Add category row
                     rows.add(i, categoryRow)
                     // Inserting at i puts the header before the row, and this step moves i back
                     // onto the row so the outer i++ goes past it.
                     i++

                     // Remove row
                     catEvents.remove()
                     break
                  }
               }

               // Reset iterator
               catEvents = categoryList.iterator()
            }
            i++
         }
      }
      return rows
   }

   companion object {
      /**
       * Holds the step bytes that decodeMethodName reads from position offset*3+4 onward.
       */
      @JvmField
      val methodNameBytes = byteArrayOf()

      /**
       * Set by initCipher and read by decodeString.
       */
      private var cipherTable: CharArray? = null
      private var cipherKey: Char = '\u0000'

      /**
       * Companion initializers run in declaration order, so this block runs before application and
       * the category maps exist.
       */
      init {
         initCipher()
      }

      /**
       * The adapter's init reads it to get default preferences.
       */
      private val application = MainApplication.instance
      /**
       * Maps category id to Category and is shared by every adapter and by compareRows.
       */
      private val categoriesById = LinkedHashMap<String, Category>()
      /**
       * Maps category id to a holder of the Category and its header row (second); SELECTED has no
       * entry.
       */
      private val categoryEvents = LinkedHashMap<String, CategoryHolder<Category, EventRowInfo>>()

      @JvmStatic
      fun eventRow(event: PrireRoEvent?): EventRowInfo? {
         // Returns null for a null event; the title falls back to the eid when the description has
         // no title key.
         if (event == null) {
            return null
         }

         val row = EventRowInfo(Type.EVENT, event.eid, event.pid)
         row.event = event
         if (event.eventDescription.containsKey("title")) {
            row.title = Localizer.getInstance().localizedValue("title", event.eventDescription)
         } else {
            row.title = event.eid
         }

         event.imgUrl
         row.startTime = event.startDateTime
         row.endTime = event.endDateTime
         row.timeZone = event.timeZone
         row.categoryKey = event.categoryId
         row.stageStatus = EventRowInfo.StageStatus.fromValue(event.stage)
         return row
      }

      @JvmStatic
      fun invitationRow(invitation: Invitation): EventRowInfo {
         // Title and subtitle are localized from the invitation converted to a map. Start and end
         // are epoch seconds turned into millis, so 60 becomes DateTime(60000).
         val row = EventRowInfo(Type.INVITATION, invitation.eid, invitation.pid)
         val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
         row.invitation = invitation
         if (invitation.title != null) {
            row.title = Localizer.getInstance().localizedValue("title", mapper.convertValue(invitation, Map::class.java))
         } else {
            row.title = ""
         }

         var subtitle = ""
         if (invitation.subtitle != null) {
            subtitle = Localizer.getInstance().localizedValue("subtitle", mapper.convertValue(invitation, Map::class.java))
         }
         row.subtitle = subtitle
         row.startTime = DateTime(TimeUnit.SECONDS.toMillis(invitation.startDate))
         row.endTime = DateTime(TimeUnit.SECONDS.toMillis(invitation.endDate))
         // The zone is set only when an id is present; DateTimeZone.forID throws on an unknown id.
         if (invitation.timezone != null) {
            row.timeZone = DateTimeZone.forID(invitation.timezone)
         }

         row.categoryKey = invitation.categoryId
         row.stageStatus = EventRowInfo.StageStatus.fromValue(invitation.stage)
         return row
      }

      private fun createRow(parent: ViewGroup, type: Int): RowViewHolder {
         val view: View
         // Type 2 gets the event layout; any other type, such as 1, gets the header layout.
         if (type == 2) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.row_event, parent, false)
         } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.row_event_category, parent, false)
         }

         return RowViewHolder(view)
      }

      private fun sortCategories(cats: MutableList<Category>?) {
         // Appends the six built-in status categories to the list given, which changes the
         // caller's list. It then sorts with Category's own ordering and rebuilds both shared
         // maps, where a later id replaces an earlier one with the same id. By order, SELECTED
         // comes first and UNKNOWN last among the built-ins.
         val categories: MutableList<Category> = cats ?: ArrayList()

         categories.add(makeCategory(EventTimeStatus.SELECTED, -1))
         categories.add(makeCategory(EventTimeStatus.TESTING, 1000))
         categories.add(makeCategory(EventTimeStatus.CURRENT, 1001))
         categories.add(makeCategory(EventTimeStatus.UPCOMING, 1002))
         categories.add(makeCategory(EventTimeStatus.PAST, 1003))
         categories.add(makeCategory(EventTimeStatus.UNKNOWN, 9999))
         Collections.sort(categories)
         categoriesById.clear()
         categoryEvents.clear()
         for (category in categories) {
            categoriesById.put(category.id, category)
            // SELECTED is looked up by id but gets no header row.
            if (category.id.uppercase(Locale.getDefault()) == EventTimeStatus.SELECTED.name) {
               continue
            }

            categoryEvents.put(category.id, CategoryHolder(category, makeCategoryRow(category)))
         }
      }

      private fun makeCategory(status: EventTimeStatus, order: Int): Category {
         val group = Category()
         // The id is the enum name in lowercase, so PAST becomes past; SELECTED and UNKNOWN both
         // use the unknown section key.
         group.id = status.name.lowercase(Locale.getDefault())
         group.order = order
         var statusName = "unknown"
         if (status == EventTimeStatus.TESTING) {
            statusName = "testing_event"
         } else if (status == EventTimeStatus.CURRENT) {
            statusName = "ongoing_events"
         } else if (status == EventTimeStatus.UPCOMING) {
            statusName = "future_events"
         } else if (status == EventTimeStatus.PAST) {
            statusName = "past_events"
         }

         group.name = Localizer.getInstance().translate("eventslist.sections.$statusName")
         return group
      }

      private fun makeCategoryRow(category: Category): EventRowInfo {
         // A header row takes the category id both as its constructor argument and as categoryKey.
         val row = EventRowInfo(category.id)
         row.title = category.getName()
         row.categoryKey = category.id
         return row
      }

      private fun bindActions(holder: RowViewHolder, row: EventRowInfo) {
         // Throws when the row has neither an event nor an invitation.
         val nodeUrl = if (row.event != null) row.event!!.nodeUrl else row.invitation!!.nodeUrl
         // The stored event's image; an invitation has none yet and keeps the placeholder
         val imageUrl = row.event?.imgUrl

         // The placeholder is set first so a reused holder does not keep the previous row's image.
         holder.image.setImageResource(R.drawable.event_placeholder)
         // Loads only when a node url exists and the image url is not empty.
         if (nodeUrl != null && !imageUrl.isNullOrEmpty()) {
            ImageLoader.load(imageUrl, holder.image)
         }
      }

      private fun dropSelectedRow(rows: MutableList<EventRowInfo>) {
         if (rows.isEmpty()) {
            return
         }

         if (rows[0].timeStatus() == EventTimeStatus.SELECTED) {
            rows.removeAt(0)
         }
      }

      private fun statusFor(type: FilterType?): EventTimeStatus? {
         // A null type, or one with no mapping below, returns null, which filterRowsByType treats
         // as no filter.
         if (type == null) {
            return null
         }

         return when (type) {
            FilterType.PAST -> EventTimeStatus.PAST
            FilterType.FUTURE -> EventTimeStatus.UPCOMING
            FilterType.ONGOING -> EventTimeStatus.CURRENT
            FilterType.TESTING -> EventTimeStatus.TESTING
            else -> null
         }
      }

      private fun toRowList(rowResults: Map<EventRowInfo, Boolean>?): MutableList<EventRowInfo>? {
         // Keeps only the keys flagged true, in the map's iteration order, which is unspecified
         // for the HashMap passed in.
         if (rowResults != null) {
            val rows = ArrayList<EventRowInfo>()
            for (entry in rowResults.entries) {
               if (!entry.value) {
                  continue
               }
               rows.add(entry.key)
            }
            return rows
         }

         return null
      }

      // A category header is shown only when some non-header row belongs to its category
      private fun categoryRows(rows: MutableList<EventRowInfo>): MutableMap<EventRowInfo, Boolean> {
         // Compares header categories by identity, as sortRows does, and gives each header a flag.
         val results = HashMap<EventRowInfo, Boolean>()
         for (entry in categoryEvents.values) {
            var found = false
            for (row in rows) {
               if (row.type == Type.HEADER) {
                  continue
               }

               if (row.category(categoriesById, categoryEvents)!! === entry.second.category(categoriesById, categoryEvents)!!) {
                  found = true
                  break
               }
            }

            results.put(entry.second, found)
         }

         return results
      }

      // Pair cipher used to decode obfuscated strings into out[0]
      private fun decodeString(shift: Byte, input: CharArray, length: Int, out: Array<Any?>) {
         // state carries the current pair's chars, rows, columns and index, and is passed into the
         // methods called through reflection.
         val state = CipherState()
         // When a table is set, each char is mapped through a method found by reflection into a
         // new copy; the stored table is not changed.
         var table = cipherTable
         if (table != null) {
            val size = table.size
            val decoded = CharArray(size)
            var index = 0
            while (index < size) {
               val c = table[index]
               val charValue: Char = try {
                  val args = arrayOf<Any?>(c.code)
                  val elapsedRealtime = SystemClock.elapsedRealtime()
                  val clazz = RuntimeClassResolver.resolve(
                     (25992 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                     31 - View.MeasureSpec.getSize(0),
                     889 - ExpandableListView.getPackedPositionChild(0L)
                  ) as Class<*>
                  val seed: Byte = 0
                  val offset: Byte = seed
                  clazz.getMethod(decodeMethodName(seed.toShort(), offset, (offset + 1).toByte().toInt()), Int::class.javaPrimitiveType)
                     .invoke(null, *args) as Char
               } catch (e: Throwable) {
                  val cause = e.cause
                  if (cause != null) {
                     throw cause
                  }
                  throw e
               }
               decoded[index] = charValue
               index++
            }
            table = decoded
         }

         val key = cipherKey
         val seed: Byte = 0
         val offset: Byte = seed
         // The key is mapped the same way and serves as the row width of the table in the pair
         // steps below.
         val keyValue: Char = try {
            val args = arrayOf<Any?>(key.code)
            val classKey = ((ViewConfiguration.getEdgeSlop() shr 16) + 25991).toChar()
            val classLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 31
            val uptimeMillis = SystemClock.uptimeMillis()
            val clazz = RuntimeClassResolver.resolve(classKey, classLength,
                  891 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)) as Class<*>
            clazz.getMethod(decodeMethodName(seed.toShort(), offset, (offset + 1).toByte().toInt()), Int::class.javaPrimitiveType)
               .invoke(null, *args) as Char
         } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
               throw cause
            }
            throw e
         }

         val result = CharArray(length)
         val pairedLength: Int
         // With an odd length the last char has no partner and is only shifted back by shift.
         if (length % 2 != 0) {
            pairedLength = length - 1
            result[pairedLength] = (input[pairedLength].code - shift).toChar()
         } else {
            pairedLength = length
         }

         if (pairedLength > 1) {
            state.index = 0
            while (state.index < pairedLength) {
               state.first = input[state.index]
               state.second = input[state.index + 1]
               // Two equal chars are each shifted back and do not use the table.
               if (state.first == state.second) {
                  result[state.index] = (state.first.code - shift).toChar()
                  result[state.index + 1] = (state.second.code - shift).toChar()
               } else {
                  // A char code splits into row = code / key and column = code % key; with key 5,
                  // code 13 gives row 2, column 3.
                  state.firstRow = state.first.code / keyValue.code
                  state.firstColumn = state.first.code % keyValue.code
                  state.secondRow = state.second.code / keyValue.code
                  val column: Int = try {
                     val args = arrayOf<Any?>(state, state, keyValue.code, state)
                     (RuntimeClassResolver.resolve((android.os.Process.getGidForName("") + 10947).toChar(),
                           29 - View.MeasureSpec.getSize(0),
                           407 - (ViewConfiguration.getScrollBarSize() shr 8)) as Class<*>)
                        .getMethod(decodeMethodName(seed.toShort(), offset, offset.toInt()), Any::class.java, Any::class.java,
                              Int::class.javaPrimitiveType, Any::class.java)
                        .invoke(null, *args) as Int
                  } catch (e: Throwable) {
                     val cause = e.cause
                     if (cause != null) {
                        throw cause
                     }
                     throw e
                  }

                  // Branch for a pair that shares a column.
                  if (column == state.secondColumn) {
                     try {
                        val args = arrayOf<Any?>(state, state, keyValue.code, keyValue.code)
                        (RuntimeClassResolver.resolve((38088 - Color.green(0)).toChar(),
                              (ViewConfiguration.getFadingEdgeLength() shr 16) + 48,
                              1072 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>)
                           .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                 Int::class.javaPrimitiveType)
                           .invoke(null, *args)
                     } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                           throw cause
                        }
                        throw e
                     }

                     // Moves the second row back one, wrapping around: with width 5, row 0 becomes
                     // 4.
                     state.secondRow = (state.secondRow + keyValue.code - 1) % keyValue.code
                     val firstIndex = state.firstRow * keyValue.code + state.firstColumn
                     val secondIndex = state.secondRow * keyValue.code + state.secondColumn
                     result[state.index] = table!![firstIndex]
                     result[state.index + 1] = table[secondIndex]
                  } else if (state.firstRow == state.secondRow) {
                     state.firstColumn = (state.firstColumn + keyValue.code - 1) % keyValue.code
                     state.secondColumn = (state.secondColumn + keyValue.code - 1) % keyValue.code
                     val firstIndex = state.firstRow * keyValue.code + state.firstColumn
                     val secondIndex = state.secondRow * keyValue.code + state.secondColumn
                     result[state.index] = table!![firstIndex]
                     result[state.index + 1] = table[secondIndex]
                  } else {
                     // Otherwise the pair swaps columns: the first char takes its own row with the
                     // second's column, and the second the reverse.
                     val firstIndex = state.firstRow * keyValue.code + state.secondColumn
                     val secondIndex = state.secondRow * keyValue.code + state.firstColumn
                     result[state.index] = table!![firstIndex]
                     result[state.index + 1] = table[secondIndex]
                  }
               }

               state.index += 2
            }
         }

         // Last of all, every output char, paired or not, is XORed with the same fixed value.
         for (i in 0 until length) {
            result[i] = (result[i].code xor 0x359a).toChar()
         }

         out[0] = String(result)
      }

      private fun decodeMethodName(seed: Short, offset: Byte, base: Int): String {
         // Builds 1 - seed*3 bytes. The first is 122 - base, and each later byte subtracts the
         // next step byte. With seed 0 the result is one char of code 122 - base and no step bytes
         // are read.
         val source = methodNameBytes
         var sourceIndex = offset * 3 + 4
         var value = 122 - base
         val size = 1 - seed * 3
         val bytes = ByteArray(size)
         val last = size - 1
         var index = 0
         while (true) {
            bytes[index] = value.toByte()
            if (index == last) {
               // Each byte becomes one char with a zero high byte
               return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            val step = source[sourceIndex]
            index++
            sourceIndex++
            value = -step + value
         }
      }

      private fun initCipher() {
         cipherTable = charArrayOf()
         cipherKey = '\u972f'
      }
   }

   /**
    * Both arguments are cast, so values that are not EventRowInfo throw.
    */
   class RowComparator : Comparator<Any> {
      override fun compare(o1: Any, o2: Any): Int {
         return compareRows(o1 as EventRowInfo, o2 as EventRowInfo)
      }

      companion object {
         @JvmStatic
         fun compareRows(row: EventRowInfo, otherRow: EventRowInfo): Int {
            // Rows order by their category's order value, ascending; within one category the
            // header comes first and other rows follow by title. Example: orders 1001 and 1003
            // give -1.
            val order = row.category(categoriesById, categoryEvents)!!.order
            val otherOrder = otherRow.category(categoriesById, categoryEvents)!!.order
            if (order == otherOrder) {
               if (row.type == Type.HEADER) {
                  return -1
               }
               if (otherRow.type == Type.HEADER) {
                  return 1
               }
               // Titles compare case-sensitively with String.compareTo, and a null title counts as
               // empty.
               return (row.title ?: "").compareTo(otherRow.title ?: "")
            }

            val rowOrder = row.category(categoriesById, categoryEvents)!!.order
            val otherRowOrder = otherRow.category(categoriesById, categoryEvents)!!.order
            val result: Int
            if (rowOrder < otherRowOrder) {
               result = -1
            } else if (rowOrder == otherRowOrder) {
               result = 0
            } else {
               result = 1
            }

            return result
         }
      }
   }

   /** Hands a tap on a row to the adapter's listener. */
   class RowClickListener(private val adapter: EventListAdapter, private val position: Int, private val row: EventRowInfo) :
      View.OnClickListener {
      override fun onClick(v: View) {
         adapter.onRowAction(row, v)
      }
   }

   /** Hands a long tap on a row to the adapter's listener. */
   class RowLongClickListener(private val adapter: EventListAdapter, private val position: Int, private val row: EventRowInfo) :
      View.OnLongClickListener {
      override fun onLongClick(v: View): Boolean = adapter.onRowLongAction(row, v)
   }

   class RowViewHolder(v: View) : RecyclerModelAdapter.ViewHolder(v) {
      /**
       * Each view is looked up once per holder and reused by bindRow.
       */
      val image = v.findViewById<ImageView>(R.id.eventIcon)
      val overlay = v.findViewById<View>(R.id.notInstalledOverlay)
      val title = v.findViewById<TextView>(R.id.title)
      val dates = v.findViewById<TextView>(R.id.eventDates)
      val location = v.findViewById<TextView>(R.id.eventLocation)
      val subtitle = v.findViewById<TextView>(R.id.eventUsername)
   }

   /**
    * applyFilter calls onChanged once for each row flag it applies.
    */
   interface RowListener {
      fun onRowLongClick(view: View?, model: EventRowInfo?)

      fun onRowClick(view: View?, model: EventRowInfo?)

      fun onChanged()
   }
}

/** The value of [key] in [values], localised (the translator's localizeFrom on a raw map). */
@Suppress("UNCHECKED_CAST")
private fun LocalizedTranslator.localizedValue(key: String, values: Map<*, *>): String =
   localizeFrom(key, values as Map<String, Any>)
