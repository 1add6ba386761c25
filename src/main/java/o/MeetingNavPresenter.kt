/*
 * Drives the screen for creating or editing a meeting. Form state (title, typed location or chosen
 * room, participants, start time, duration, notes) lives in fields, every change is pushed to the
 * NewMeetingNavUi, and the create button is re-evaluated after each one. loadMeeting picks edit
 * mode from the nav document's meeting data and must run first, because later steps read isEditing
 * and meetingData. When duration, start time and participants are all set, an app script run in
 * the fragment's lifecycle fetches free rooms and other time slots, which become the suggestions.
 * createMeeting sends buildMeetingParams through the nav document's action button.
 */
package o

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import com.prirero.android.eventlist.data.endDateTime
import com.prirero.android.eventlist.data.startDateTime
import shared.NetworkState

class MeetingNavPresenter private constructor(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    private var recipientAdapter: ArrayAdapter<RecipientEntry>,
    private var durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val eventHolder: EventHolder,
    @JvmField val appScriptsExecutor: AppScriptsExecutor
) : NavPresenter<NewMeetingNavUi, MeetingNavDoc>(ui, doc, view) {

    /**
     * Used by callers that pass only the UI, document, view and adapters; the event holder and
     * script executor come from Injector.
     */
    constructor(
        ui: NewMeetingNavUi?,
        doc: MeetingNavDoc?,
        view: View?,
        recipientAdapter: ArrayAdapter<RecipientEntry>,
        durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
    ) : this(ui, doc, view, recipientAdapter, durationsAdapter, Injector.eventHolder(), Injector.appScriptsExecutor())

    @JvmField
    var searchQuery: String? = null
    @JvmField
    var selectedRoomId: String? = null
    /**
     * Zero means no duration chosen yet; checkLocationAvailability and updateCreateButton both
     * wait for a non-zero value.
     */
    @JvmField
    var duration: Int = 0
    @JvmField
    var job: Job? = null
    /**
     * Start of the meeting in epoch milliseconds, with 0 meaning unset; buildMeetingParams and the
     * availability check divide it by 1000.
     */
    @JvmField
    var startTime: Long = 0
    private var accentColor: Int = 0
    /**
     * Day, month and year are only stored by onDateSelected, and onTimeSelected later combines
     * them with the picked hour and minute.
     */
    private var day: Int = 0
    private var isEditing: Boolean = false
    private var location: String? = null
    private var title: String? = null
    /**
     * Set from the nav document in edit mode; its meetingId is sent with availability checks.
     */
    @JvmField
    var meetingData: MeetingData? = null
    private var month: Int = 0
    private var year: Int = 0
    /**
     * One flag shared by the room and time-slot lists; each availability check resets it so a new
     * result starts collapsed.
     */
    private var showAllSuggestions: Boolean = false
    private var noLocations: Boolean = false
    @JvmField
    var notes: String? = null
    /**
     * Chosen participants and external invitees; addRecipient keeps out the current user and
     * duplicates.
     */
    private var recipients: MutableList<RecipientEntry>? = ArrayList()
    /**
     * Rooms from the last availability check; isSelected marks the chosen room, which hasLocation
     * and buildMeetingParams read.
     */
    private var locationSuggestions: List<LocationSuggestion> = emptyList()
    /**
     * Slots formatted as "start - end" in the device's short time format.
     */
    private var timeSlotSuggestions: List<String> = emptyList()

    /**
     * Runs after the base constructor, so the accent colour is read from the theme just applied.
     */
    init {
        super.applyTheme()
        loadAccentColor()
    }

    override fun getUi(): NewMeetingNavUi {
        // Throws NullPointerException if the base class holds no UI.
        return super.getUi()!!
    }

    /** The adapter of the participant suggestions shown under the participants field. */
    fun participantsAdapter(): ArrayAdapter<RecipientEntry> = recipientAdapter

    private fun loadAccentColor() {
        // Reads the background colour of the "eventslist_nav" navigation bar from the bundled
        // theme and passes a fixed ARGB colour as the default; the result colours the enabled
        // create button.
        this.accentColor = ThemeHelper.instance.parseColorOrDefault(ThemeHelper.instance.bundledTheme.getNav("eventslist_nav").path("navigation_bar").path("background_color").asText(), Color.parseColor("#FFFB4F15"))
    }

    /**
     * Re-reads the accent after a theme change so the create button follows the new theme.
     */
    override fun applyTheme() {
        super.applyTheme()
        loadAccentColor()
    }

    @Deprecated("")
    override fun getCoreFragment(): CoreFragment {
        return super.getCoreFragment()
    }

    override fun getDelegate(): NavPresenter.Delegate? {
        return null
    }

    val isExternalInvitesEnabled: Boolean
        get() {
            if (!eventHolder.hasEvent()) {
                return false
            }
            val meetings = eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            return meetings?.get("allow-external-invitees") as? Boolean ?: false
        }

    private val defaultStartDate: Long
        get() {
            if (!eventHolder.hasEvent()) {
                return DateTime.now().millis
            }
            val meetings = eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            val startDate = meetings?.get("default_start_date") as? Int
            if (startDate != null) {
                return TimeUnit.SECONDS.toMillis(startDate.toLong())
            }
            return eventHolder.event.startDateTime.millis
        }

    private val timeInterval: Int
        get() {
            if (!eventHolder.hasEvent()) {
                return 1800
            }
            val meetings = eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            val value = meetings?.get("time_interval")
            val interval = (value as? Int) ?: (value as? String)?.toIntOrNull()
            return interval?.takeIf { it != 0 } ?: 1800
        }

    private val isCustomLocation: Boolean
        get() {
            if (!eventHolder.hasEvent()) {
                return false
            }
            val meetings = eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            return meetings?.get("custom-location") as? Boolean ?: true
        }

    /**
     * Must run before showMeetingState, which reads isEditing and the copied fields.
     */
    fun loadMeeting() {
        isEditing = navDoc!!.meetingData != null
        if (isEditing) {
            val data = navDoc!!.meetingData
            meetingData = data
            title = data?.title
            location = meetingData?.location
            selectedRoomId = meetingData?.meetingLocation
            // Meeting data holds seconds, while the presenter keeps milliseconds.
            startTime = (meetingData?.startTime ?: 0L) * 1000L
            duration = meetingData?.getDuration()?.value ?: 0
            notes = meetingData?.notes
            checkLocationAvailability()
        }
        // With search on demand no list is preloaded; the empty list still adds the meeting's own
        // recipients in edit mode and hides the progress bar.
        if (navDoc!!.isSearchOnDemand) {
            onParticipantsLoaded(Injector.eventHolder().event.pid, ArrayList())
        } else {
            getUi().showLoadingParticipantsProgressBar()
            val pid = Injector.eventHolder().event.pid
            // If there is no fragment, nothing is launched and the loading bar stays visible.
            navFragment?.lifecycleScope?.launch {
                onParticipantsLoaded(pid, emptyList())
                recipientAdapter.notifyDataSetChanged()
            }
        }
        // Runs after isEditing is set, because loadDurations shows the current duration's title
        // only in edit mode.
        loadDurations()
        getUi().showExternalInvitesEnabled(isExternalInvitesEnabled)
    }

    /**
     * Existing participants become RecipientItem rows and external emails become ExternalEntry
     * rows; addRecipient drops the current user and any repeat.
     */
    private fun addMeetingRecipients(meetingData: MeetingData?) {
        if (meetingData == null) {
            return
        }
        for (participant in meetingData.participants) {
            addRecipient(RecipientItem(toRecipient(participant)))
        }
        for (email in meetingData.externals) {
            addRecipient(ExternalEntry(email))
        }
    }

    fun onParticipantsLoaded(pid: String, list: List<Map<String, Any?>>) {
        // Recipients are added before the suggestions are filled, so the meeting's own
        // participants are left out of the suggestions.
        if (isEditing) {
            addMeetingRecipients(meetingData)
            checkLocationAvailability()
        }
        fillRecipientSuggestions(pid, list)
        getUi().hideLoadingParticipantsProgressBar()
    }

    /**
     * Rebuilds the suggestions from scratch, skipping the current user's pid and anyone already
     * selected.
     */
    private fun fillRecipientSuggestions(pid: String, list: List<Map<String, Any?>>) {
        recipientAdapter.clear()
        for (map in list) {
            val recipient = toRecipient(map)
            if (pid != recipient.id && !selectedParticipantIds().contains(recipient.id)) {
                recipientAdapter.add(RecipientItem(recipient))
            }
        }
    }

    /**
     * Builds the duration choices from the document's data source. Each entry must be a map, or
     * the cast throws.
     */
    private fun loadDurations() {
        val durationsList = navDoc!!.durationsList
        val meetings = eventHolder.event.eventSettings["meetings"] as? Map<*, *>
        val allowedDurations = meetings?.get("allowed-durations") as? Map<*, *>
        val options = durationsList.dataSource.source as? List<*>
        if (options != null) {
            val items = options.mapNotNull { entry ->
                @Suppress("UNCHECKED_CAST")
                val option = entry as Map<String, Any>
                // An option is hidden only when "allowed-durations" maps its duration's text to
                // exactly false; for example {"60": false} hides an option whose duration is 60,
                // and a missing key keeps it.
                val disabled = allowedDurations != null && allowedDurations[option["duration"]?.toString()] == false
                if (!disabled) NewMeetingNavUi.DurationItem(option, durationsList.mustacheTemplates) else null
            }
            durationsAdapter.addAll(items)
            if (isEditing) {
                // Done after addAll, because durationTitle searches the adapter's items.
                getUi().showDurationText(durationTitle(duration))
            }
        }
    }

    /**
     * Linear search matching the option's "duration" as a whole number; gives an empty string when
     * nothing matches or the match has no title.
     */
    private fun durationTitle(duration: Int): String {
        for (i in 0 until durationsAdapter.count) {
            val item = durationsAdapter.getItem(i)!!
            val value = CouchTyper.asLong(item.values["duration"])
            if (value != null && value.toInt() == duration) {
                return item.values["title"]?.toString() ?: ""
            }
        }
        return ""
    }

    fun addRecipient(entry: RecipientEntry) {
        // Nothing is added before the event is known, and the current user is never added.
        val isCurrentUser = if (!eventHolder.hasEvent()) {
            true
        } else {
            when (entry) {
                is ExternalEntry -> entry.email == eventHolder.event.userEmail
                is RecipientItem -> entry.recipient.id == eventHolder.event.pid
            }
        }
        if (!isCurrentUser) {
            // External invitees are compared by email and participants by id, so the same person
            // can't be added twice.
            val alreadyAdded = when (entry) {
                is ExternalEntry -> (recipients ?: emptyList<RecipientEntry>())
                    .filterIsInstance<ExternalEntry>()
                    .any { it.email == entry.email }
                is RecipientItem -> (recipients ?: emptyList<RecipientEntry>())
                    .filterIsInstance<RecipientItem>()
                    .any { it.recipient.id == entry.recipient.id }
            }
            if (!alreadyAdded) {
                // The row is shown, the entry is moved out of the suggestions, and then
                // availability and the button are rechecked with the new count.
                getUi().addRecipientRowView(entry)
                recipients!!.add(entry)
                recipientAdapter.remove(entry)
                checkLocationAvailability()
                updateCreateButton()
            }
        }
    }

    /**
     * Puts the entry back among the suggestions and rechecks, since both the room capacity and the
     * button depend on the count.
     */
    fun removeRecipient(entry: RecipientEntry) {
        recipients!!.remove(entry)
        recipientAdapter.add(entry)
        checkLocationAvailability()
        updateCreateButton()
    }

    /**
     * Holds only participant ids; external emails are not included.
     */
    private fun selectedParticipantIds(): Set<String> {
        val ids = recipients?.filterIsInstance<RecipientItem>()?.map { it.recipient.id }
        return (ids ?: emptyList()).toSet()
    }

    /**
     * Replaces the suggestions with the search results, leaving out selected participants; unlike
     * fillRecipientSuggestions it does not filter the current user's pid.
     */
    fun onSearchResults(query: String?, results: List<Map<String, Any?>>) {
        recipientAdapter.clear()
        for (map in results) {
            val recipient = toRecipient(map)
            if (!selectedParticipantIds().contains(recipient.id)) {
                recipientAdapter.add(RecipientItem(recipient))
            }
        }
        recipientAdapter.notifyDataSetChanged()
        getUi().showDropDown()
        searchQuery = query
    }

    fun onDurationSelected(duration: Int) {
        this.duration = duration
        checkLocationAvailability()
        updateCreateButton()
    }

    fun showDurationDialog() {
        getUi().showDurationDialog(durationsAdapter)
    }

    fun showDatePicker() {
        val ui = getUi()
        // The preselected date comes from TimeSlots.nextSlot, given now, the default start and the
        // slot length in milliseconds (1800 s gives 1800000).
        val selection = TimeSlots.nextSlot(DateTime.now().millis, defaultStartDate, TimeUnit.SECONDS.toMillis(timeInterval.toLong()), true)
        // Dates up to seven days after the event's end can be picked; with no event, the limit is
        // now.
        val maxDate = if (eventHolder.hasEvent()) {
            eventHolder.event.endDateTime.plusDays(7)
        } else {
            DateTime.now()
        }
        ui.showDatePickerDialog(selection, maxDate.millis)
    }

    fun onDateSelected(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        val dateTime = DateTime(year, month, day, 0, 0)
        // For today the search starts from the current time, and for other days from midnight, so
        // the suggested time on today's date is not in the past.
        val from = if (DateUtils.isToday(dateTime.millis)) DateTime.now() else dateTime
        val millis = TimeSlots.nextSlot(from.millis, defaultStartDate, TimeUnit.SECONDS.toMillis(timeInterval.toLong()), false)
        val time = DateTime(millis)
        // The picker step is in minutes, so an interval of 1800 seconds gives 30.
        getUi().showTimePickerDialog(time.hourOfDay, time.minuteOfHour, false, timeInterval / 60)
    }

    fun onTimeSelected(hour: Int, minute: Int) {
        // Built in the default time zone from the stored date and the picked time.
        startTime = DateTime(year, month, day, hour, minute).millis
        getUi().showDateAndTime(startTime)
        checkLocationAvailability()
        updateCreateButton()
    }

    fun onTitleChanged(title: String?) {
        this.title = title
        updateCreateButton()
    }

    /**
     * Typed text replaces any chosen room; suggestions are deselected and redrawn only when the
     * text is not empty.
     */
    fun onLocationChanged(location: String?) {
        this.location = location
        selectedRoomId = null
        if (locationSuggestions.any { it.isSelected } && !location.isNullOrEmpty()) {
            locationSuggestions = locationSuggestions.map { it.copy(isSelected = false) }
            showLocationSuggestions()
        }
        updateCreateButton()
    }

    fun onLocationSuggestionClicked(suggestion: LocationSuggestion) {
        // Clicking the chosen room again clears the choice. Clearing the typed location keeps room
        // and free text exclusive.
        selectedRoomId = if (selectedRoomId == suggestion.id) null else suggestion.id
        locationSuggestions = locationSuggestions.map { it.copy(isSelected = it.id == selectedRoomId) }
        location = null
        showLocationSuggestions()
        updateCreateButton()
    }

    private fun showLocationSuggestions() {
        // A list of more than six is cut to the first five while collapsed, and the second
        // argument says a toggle is needed; 8 rooms show 5, while 6 show all.
        getUi().showLocationSuggestions(
            if (!showAllSuggestions && locationSuggestions.size > 6) locationSuggestions.subList(0, 5) else locationSuggestions,
            locationSuggestions.size > 6,
            showAllSuggestions
        )
    }

    /**
     * Both toggles flip the same flag, so expanding one list also expands the other on its next
     * draw.
     */
    fun toggleLocationSuggestions() {
        showAllSuggestions = !showAllSuggestions
        showLocationSuggestions()
    }

    fun toggleTimeSlotSuggestions() {
        showAllSuggestions = !showAllSuggestions
        showTimeSlotSuggestions()
    }

    private fun checkLocationAvailability() {
        // Runs only when duration, start time and at least one recipient are all set; otherwise
        // nothing is requested and old suggestions stay.
        if (duration != 0 && startTime != 0L) {
            val selected = recipients
            if (selected != null && selected.isNotEmpty()) {
                getUi().showLocationSuggestionsLoading(isCustomLocation)
                showAllSuggestions = false
                // launchWhenStarted holds the work until the view is started; the !! throws if
                // there is no fragment.
                navFragment!!.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // Capacity adds one for the current user, who is never in recipients; 3
                    // invitees ask for 4 seats.
                    val params = mutableMapOf<String, Any>(
                        "timestamp" to toSeconds(startTime),
                        "duration" to duration,
                        "capacity" to (recipients?.let { it.size + 1 } ?: 0)
                    )
                    // Sent only when the loaded meeting data carries an id.
                    meetingData?.meetingId?.let { params["meetingId"] = it }
                    val info = AppScriptInfo("actions/check-location-availability", params)
                    // A failed check (logged by the executor) gives no result.
                    val result = appScriptsExecutor.executeAppScriptFlow<Map<String, Any?>>(info).catch { }.firstOrNull()
                    if (result != null) {
                        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
                        noLocations = result["noLocations"] as? Boolean ?: false
                        val slots = result["availableTimeSlots"] as? List<*> ?: emptyList<Any>()
                        // Each slot must be a map. A slot whose timestamps are missing or not Int
                        // is dropped; start_ts 3600 and end_ts 5400 become two short times joined
                        // by " - ".
                        timeSlotSuggestions = slots.mapNotNull { slot ->
                            val slotMap = slot as Map<*, *>
                            runCatching {
                                timeFormat.format((slotMap["start_ts"]!! as Int) * 1000L) + " - " +
                                    timeFormat.format((slotMap["end_ts"]!! as Int) * 1000L)
                            }.getOrNull()
                        }
                        val rooms = result["availableRooms"] as? List<*> ?: emptyList<Any>()
                        // Rooms without a String "_id" are skipped; missing titles and
                        // descriptions become empty, and a missing capacity becomes 0.
                        val suggestions = rooms.mapNotNull { room ->
                            val roomMap = room as Map<*, *>
                            val id = roomMap["_id"] as? String
                            if (id == null) {
                                null
                            } else {
                                LocationSuggestion(
                                    id,
                                    roomMap["title"] as? String ?: "",
                                    roomMap["description"] as? String ?: "",
                                    selectedRoomId == id,
                                    roomMap["capacity"] as? Int ?: 0
                                )
                            }
                        }
                        // A previously chosen room is kept only if it is still offered.
                        if (suggestions.none { it.id == selectedRoomId }) {
                            selectedRoomId = null
                        }
                        locationSuggestions = suggestions
                        // Time slots take precedence over rooms, and rooms are shown only when no
                        // slot came back; with neither, the UI gets the script's noLocations flag.
                        if (timeSlotSuggestions.isNotEmpty()) {
                            showTimeSlotSuggestions()
                        } else if (locationSuggestions.isNotEmpty()) {
                            showLocationSuggestions()
                        } else {
                            getUi().showNoLocationsAvailable(noLocations)
                        }
                    }
                }
            }
        }
    }

    private fun showTimeSlotSuggestions() {
        // Unlike the room list, the third argument is true whenever the list fits in six, not the
        // expand flag.
        getUi().showDifferentTimeSlotsSuggestions(
            if (!showAllSuggestions && timeSlotSuggestions.size > 6) timeSlotSuggestions.subList(0, 5) else timeSlotSuggestions,
            timeSlotSuggestions.size > 6,
            timeSlotSuggestions.size <= 6
        )
    }

    /**
     * Enables the button only with a title, at least one recipient, a typed or chosen location, a
     * start time and a duration; anything missing disables it.
     */
    private fun updateCreateButton() {
        if (hasTitle()) {
            val selected = recipients
            if (selected != null && selected.isNotEmpty() && hasLocation() && startTime != 0L && duration != 0) {
                getUi().enableCreateMeetingButton(accentColor)
                return
            }
        }
        getUi().disableCreateMeetingButton()
    }

    private fun hasTitle(): Boolean {
        return !title.isNullOrEmpty()
    }

    private fun hasLocation(): Boolean {
        // Either typed text or a selected room suggestion counts as a location.
        if (location.isNullOrEmpty() && locationSuggestions.none { it.isSelected }) {
            return false
        }
        return true
    }

    fun createMeeting() {
        // When offline, only the dialog is shown and the form stays as it is.
        if (!NetworkState.isConnected()) {
            getUi().showNoInternetConnectionDialog()
            return
        }
        getUi().hideCreateButton()
        getUi().showCreateProgressBar()
        val actionButton = navDoc!!.actions.actionButton
        // A fresh HashMap of the current form is set on the action button before the script runs.
        actionButton.params = HashMap<String, Any?>(buildMeetingParams())
        // Only an error is handled here; on success the progress state stays as set above.
        appScriptsExecutor.executeAppScript(actionButton, null) { error ->
            // The script's callbacks come on a background thread; the UI is updated on the main one.
            navFragment?.activity?.runOnUiThread { onCreateMeetingFailed(error.message) }
        }
    }

    /**
     * Searches the event's participants whose name matches the query, with the participant search
     * script, and offers them as suggestions.
     */
    suspend fun searchForParticipants(query: String) {
        // An email address is offered as it is, as an external invitee.
        if (Regex("^[^@]+@[^@]+$").matches(query)) {
            // The regex accepts exactly one "@" with text on both sides, so "a@b" matches but
            // "a@b@c" and "@b" don't.
            FilterResultsLambda(this, query)()
        } else {
            ParticipantSearchLambda(query, this)()
        }
    }

    /** The meeting was deleted: the screen is closed. */
    fun onMeetingDeleted() {
        // The pop runs on the UI thread and only if the fragment is still added, since a detached
        // fragment has no nav controller to use.
        val fragment = navFragment ?: return
        fragment.activity?.runOnUiThread {
            if (fragment.isAdded) {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }

    /**
     * Restores the create button after a failure; a null message shows an empty toast.
     */
    fun onCreateMeetingFailed(message: String?) {
        getUi().hideCreateProgressBar()
        getUi().showCreateButton()
        getUi().showToastMessage(message ?: "")
    }

    /**
     * A selected room takes precedence over typed text, and the other field is sent empty.
     * Participants go as ids, externals as emails, and start_ts is whole seconds (1700000000123 ms
     * gives 1700000000).
     */
    fun buildMeetingParams(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        map["title"] = title ?: ""
        val roomId = locationSuggestions.firstOrNull { it.isSelected }?.id
        if (!roomId.isNullOrEmpty()) {
            map["meeting_location"] = roomId
            map["location"] = ""
        } else {
            map["meeting_location"] = ""
            map["location"] = location ?: ""
        }
        val participants = recipients?.filterIsInstance<RecipientItem>()?.map { it.recipient.id }
        map["participants"] = participants ?: emptyList<String>()
        val externals = recipients?.filterIsInstance<ExternalEntry>()?.map { it.email }
        map["externals"] = externals ?: emptyList<String>()
        map["start_ts"] = startTime / 1000L
        map["duration"] = duration
        map["notes"] = notes ?: ""
        return map
    }

    fun showMeetingState() {
        // Edit mode fills the fields and swaps create for delete; a new meeting starts with the
        // button disabled until updateCreateButton enables it.
        if (isEditing) {
            getUi().showLocationSuggestionsLoading(isCustomLocation)
            getUi().showTitleText(title ?: "")
            getUi().showLocationText(location ?: "")
            getUi().showDateAndTime(startTime)
            getUi().showNotesText(notes ?: "")
            getUi().hideCreateButton()
            getUi().showDeleteButton()
        } else {
            getUi().hideDeleteButton()
            getUi().disableCreateMeetingButton()
            getUi().showCreateButton()
        }
    }

    /**
     * Holds an owner, task and result for running on another thread; run throws
     * NullPointerException if task or result is null.
     */
    class TaskRunnable private constructor() : Runnable {
        @JvmField
        var owner: TaskOwner? = null
        @JvmField
        var task: Task? = null
        @JvmField
        var result: TaskResult? = null

        constructor(owner: TaskOwner?, task: Task?, result: TaskResult?) : this() {
            this.owner = owner
            this.task = task
            this.result = result
        }

        override fun run() {
            val task = task
            val result = result
            task!!.execute()
            val items = result!!.items
        }
    }

    companion object {

        @JvmStatic
        fun toSeconds(millis: Long): Long {
            return millis / 1000L
        }

        @JvmStatic
        private fun toRecipient(map: Map<String, Any?>): Recipient {
            val id = if (map.containsKey("id")) map["id"].toString() else ""
            val name = if (map.containsKey("fname")) {
                "${map["fname"]} ${map["lname"]}"
            } else if (map.containsKey("doc")) {
                val doc = map["doc"] as HashMap<*, *>?
                val firstName = doc!!["fname"] as String?
                val sameDoc = map["doc"] as HashMap<*, *>?
                "$firstName ${sameDoc!!["lname"] as String?}"
            } else {
                ""
            }
            return Recipient(id, name)
        }
    }
}
