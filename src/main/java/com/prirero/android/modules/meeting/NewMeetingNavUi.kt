package com.prirero.android.modules.meeting

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope

import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues

import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.doAfterTextChanged
import android.widget.AutoCompleteTextView
import app.translationHelper
import com.google.android.material.card.MaterialCardView
import com.prirero.android.fragments.conversation.NoOpFilter
import common.ApplicationHolder
import common.DialogBuilder
import common.IntervalTimePickerDialog
import o.DeviceUtils
import o.ExternalEntry
import o.LocationSuggestion
import o.MeetingNavPresenter
import o.RecipientEntry
import o.RecipientItem
import common.ServiceLocator
import common.TranslationHelper
import common.setDebouncedClickListener
import shared.TemplateRenderer

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Handles User Interaction and User Interfaces for new and modify meeting data.
 * Composed of the Presenter [presenter] and the Navigation Document [MeetingNavDoc].
 *
 * ## Navigation Actions
 * @see [MeetingNavDoc] for every Navigation Action Id reference
 *
 * ## Trigger AppScripts
 * App scripts actions act as button or triggered actions from this class. App scripts
 * are configured in the [MeetingNavDoc].
 */
class NewMeetingNavUi: NavFragment<MeetingNavDoc, MeetingNavPresenter>(R.layout.fragment_newmeeting_nav),
  DurationSelectDialog.OnDurationSelectedListener {

  private val contrastModeHelper = ServiceLocator.contrastModeHelper()
  private val trHelper: TranslationHelper = ServiceLocator.translationHelper()

  private lateinit var titleTextInput: TextInputLayout
  private lateinit var participantsContainerView: TextInputLayout
  private lateinit var participantsContainerList: LinearLayout
  private lateinit var participantsAutoComplete: AutoCompleteTextView
  private lateinit var participantsSearchProgress: ProgressBar
  private lateinit var locationTextInput: TextInputLayout
  private lateinit var dateTextInput: TextInputLayout
  private lateinit var durationTextInput: TextInputLayout
  private lateinit var notesTextInput: TextInputLayout
  private lateinit var createButton: Button
  private lateinit var deleteMeeting: Button
  private lateinit var createProgressBar: ProgressBar
  private lateinit var selectDateButton: Button
  private lateinit var selectDurationButton: Button
  private lateinit var locationsHeaderTv: TextView
  private lateinit var showMoreLocationsTv: TextView
  private lateinit var showMoreChevron: ImageView
  private lateinit var noLocationsErrorTv: TextView
  private lateinit var customLocationLabelTv: TextView
  private lateinit var locationsProgressBar: ProgressBar
  private lateinit var locationsContainerList: LinearLayout
  private lateinit var locationsBg: View
  private lateinit var alternativeTimeslotsLabelTv: TextView
  private lateinit var externalInvitesAllowedLabelTv: TextView

  private var titleTextWatcher: TextWatcher? = null
  private var locationTextWatcher: TextWatcher? = null
  private var notesTextWatcher: TextWatcher? = null
  private var paxTextWatcher: TextWatcher? = null

  private lateinit var recipientAdapter: ArrayAdapter<RecipientEntry>
  private lateinit var durationsAdapter: ArrayAdapter<DurationItem>
  private var _presenter: MeetingNavPresenter? = null
  /**
   * Throws until onActivityCreated assigns the presenter, so nothing that reaches it may run
   * earlier, including listeners registered in onStart.
   */
  val presenter: MeetingNavPresenter get() = _presenter!!

  /**
   * Runs when the View has completely render allowing access to the View.
   * Initializes the Autocomplete and elements required for the functioning
   * of UI interactions
   *
   * @see [onActivityCreated]
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The suggestion row layout depends on the appearance. Only Dark gets the alternative layout.
    recipientAdapter = RecipientAdapter(requireContext(),
      when (contrastModeHelper.appearance) {
        ContrastModeHelper.Appearance.Dark -> R.layout.autocomplete_row_dark
        else -> R.layout.autocomplete_row
      })
    durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)

    titleTextInput = view.findViewById(R.id.titleTextInputLayout)!!
    participantsContainerView = view.findViewById(R.id.participantsAutoCompleteContainerLayout)!!
    participantsAutoComplete = view.findViewById(R.id.participantsAutoCompleteContainerEdit)!!
    participantsAutoComplete.setAdapter(recipientAdapter)
    locationTextInput = view.findViewById(R.id.locationTextInputLayout)
    dateTextInput = view.findViewById(R.id.dateTextInputLayout)
    durationTextInput = view.findViewById(R.id.durationTextInputLayout)
    notesTextInput = view.findViewById(R.id.notesTextInputLayout)
    createButton = view.findViewById(R.id.createButton)
    createProgressBar = view.findViewById(R.id.createProgressBar)
    deleteMeeting = view.findViewById(R.id.deleteButton)
    selectDateButton = view.findViewById(R.id.selectDateButton)
    selectDurationButton = view.findViewById(R.id.selectDurationButton)
    participantsContainerList = view.findViewById(R.id.participantsContainerList)
    participantsSearchProgress = view.findViewById(R.id.participantsSearchProgress)
    locationsHeaderTv = view.findViewById(R.id.locationsHeaderTv)
    showMoreLocationsTv = view.findViewById(R.id.showMoreLocationsTv)
    showMoreChevron = view.findViewById(R.id.showMoreChevron)
    noLocationsErrorTv = view.findViewById(R.id.noLocationsErrorTv)
    customLocationLabelTv = view.findViewById(R.id.customLocationLabelTv)
    locationsProgressBar = view.findViewById(R.id.locationsProgressBar)
    locationsContainerList = view.findViewById(R.id.locationsContainerList)
    locationsBg = view.findViewById(R.id.locationsBg)
    alternativeTimeslotsLabelTv = view.findViewById(R.id.alternativeTimeslotsLabelTv)
    externalInvitesAllowedLabelTv = view.findViewById(R.id.externalInvitesAllowedLabelTv)

    // form styling process by code
    ThemeHelper.instance.let {
      // The navigation bar background colour drives the button, the "show more" text and the
      // chevron. It falls back to white when the theme has no such value.
      val btnBgTxtColor =
              it.parseColorOrDefault(it.bundledTheme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE)

      // The first matching state wins. Enabled uses the full navigation bar colour. Every other
      // state uses the same RGB at alpha 50 of 255, about 20%. For example, an opaque 0xFF1A73E8
      // becomes 0x321A73E8 when disabled.
      createButton.backgroundTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
              intArrayOf(btnBgTxtColor, Color.argb(50, Color.red(btnBgTxtColor), Color.green(btnBgTxtColor), Color.blue(btnBgTxtColor))))
      // set color for UI elements based on Theme for the Navigation Buttons
      createButton.setTextColor(it.navBarTitleColor)

      showMoreLocationsTv.setTextColor(it.parseColorOrDefault(it.bundledTheme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE))
      ImageViewCompat.setImageTintList(showMoreChevron,
              ColorStateList.valueOf(it.parseColorOrDefault(it.bundledTheme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE))
      )
    }
  }

  /**
   * Retrieve Text translations from dictionary and instantiate the screen with
   * all the configuration inside the NavDocs including the [MeetingNavPresenter]
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The presenter needs navDoc, the view and both adapters. All of these exist only after
    // onViewCreated, so it is built here rather than at construction.
    _presenter = MeetingNavPresenter(this, navDoc, view, recipientAdapter, durationsAdapter)

    // initialize runs before populateForm. Hints, texts and the autocomplete threshold are set
    // before the presenter fills the fields. Contrast styling comes last so it overrides the
    // earlier colours.
    presenter.loadMeeting()

    setFormHints(trHelper)
    setFormTexts(trHelper)

    setAutoCompleteFieldMinNumOfCharToType()

    presenter.showMeetingState()

    styleUIForContrastMode()
  }

  /**
   * Helper function for providing contrast mode styling to some UI elements.
   */
  private fun styleUIForContrastMode() {
    val i1 = ColorUtils.setAlphaComponent(Color.BLACK, 38)
    val list = listOf(titleTextInput,
      participantsContainerView,
      locationTextInput,
      dateTextInput,
      durationTextInput,
      notesTextInput)
    // Focused and unfocused states get the same colour, black at alpha 38, so the box border does
    // not change on focus.
    val borderColor = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)), intArrayOf(i1, i1))
    for (txtInputLayouts in list) {
      txtInputLayouts.setBoxStrokeColorStateList(borderColor)
    }

    // Applies specific Contrast mode color scheme
    if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

    // Change background color
    Themer.applyBackground(requireView().findViewById<View>(R.id.scroller), NullNode.getInstance(), ContrastModeColor.Background3)
    // This part runs only in a contrast mode, because Default returns above. It recolours the
    // icons, hints, text and the edit background of every form box.
    for (txtInputLayouts in list) {
      txtInputLayouts.setStartIconTintList(ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground2)))
      txtInputLayouts.setHintTextColor(ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground2)))
      txtInputLayouts.editText?.let {
        it.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
        it.setBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background3))
      }
    }

    // Contrast mode for location card view list
    locationTextInput.setBoxBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background1))
    locationsBg.setBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background1))
    locationsHeaderTv.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
    alternativeTimeslotsLabelTv.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground2))
    customLocationLabelTv.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
  }

  fun showExternalInvitesEnabled(enabled: Boolean) {
    externalInvitesAllowedLabelTv.isVisible = enabled
  }

  private fun setFormHints(action: TranslationHelper) {
    // A trailing " *" marks the field as required. Notes has no mark.
    titleTextInput.hint = "${action.translate("newmeeting_nav.title_placeholder")} *"
    participantsContainerView.hint = "${action.translate("newmeeting_nav.participants_placeholder")} *"
    locationTextInput.hint = "${action.translate("newmeeting_nav.location_placeholder")} *"
    dateTextInput.hint = "${action.translate("newmeeting_nav.date")} *"
    durationTextInput.hint = "${action.translate("newmeeting_nav.duration")} *"
    notesTextInput.hint = action.translate("newmeeting_nav.notes_placeholder")
  }

  private fun setFormTexts(action: TranslationHelper) {
    createButton.text = action.translate("general.create")
    deleteMeeting.text = action.translate("newmeeting_nav.delete")
    locationsHeaderTv.text = "${action.translate("newmeeting_nav.booking_title")} *"
    noLocationsErrorTv.text = action.translate("newmeeting_nav.no_locations_available")
    showMoreLocationsTv.text = action.translate("newmeeting_nav.show_more")
    customLocationLabelTv.text = action.translate("newmeeting_nav.booking_disclaimer")
    alternativeTimeslotsLabelTv.text = action.translate("newmeeting_nav.time_slots_available")
    externalInvitesAllowedLabelTv.text = action.translate("newmeeting_nav.external_invitee_suggestion")
  }

  private fun setAutoCompleteFieldMinNumOfCharToType() {
    // With a threshold of 1, suggestions may drop down after the first typed character.
    val minNumOfChar = 1
    participantsAutoComplete.threshold = minNumOfChar
  }

  /**
   * Adds a row for the given recipient to the list of participants, so users
   * can see it has been added.
   */
  fun addRecipientRowView(recipient: RecipientEntry) {
    createRecipientRowView(recipient).let {
      addRecipientRowViewListeners(it, recipient)
      updateAutocompleteField(it)
    }
  }

  /**
   * Creates the row view that shows a selected recipient.
   *
   * @param recipient The recipient to show.
   * @return The recipient row view
   */
  fun createRecipientRowView(recipient: RecipientEntry): ViewGroup {
    val layoutInflater = LayoutInflater.from(context)
    // The row is inflated with attachToRoot false and added to the list later by
    // updateAutocompleteField.
    val newRecipientRowView = layoutInflater.inflate(R.layout.selected_participant_row, participantsContainerView, false) as ViewGroup
    newRecipientRowView.findViewById<TextView>(R.id.text).text = when (recipient) {
      is RecipientItem -> recipient.recipient.name
      is ExternalEntry -> recipient.email
    }
    // The tag holds the recipient the row shows.
    newRecipientRowView.tag = recipient
    return newRecipientRowView
  }

  /**
   * After the view is added creates the trigger on pressing the `icon` to remove
   * users.
   */
  fun addRecipientRowViewListeners(newRecipientRowView: ViewGroup, recipient: RecipientEntry) {
    // The click tells the presenter first and then drops the row, so the data and the list stay in
    // step.
    newRecipientRowView.findViewById<View>(R.id.icon).setOnClickListener { v: View? ->
      presenter.removeRecipient(recipient)
      participantsContainerList.removeView(newRecipientRowView)
    }
  }

  /**
   * Adds the recipient row on top of the participants list and clears the
   * autocomplete field.
   */
  fun updateAutocompleteField(newRecipientRowView: ViewGroup) {
    // Index 0 puts the newest recipient at the top of the list.
    participantsContainerList.addView(newRecipientRowView, 0)
    // Clearing the field fires the participant watcher with empty text, which starts no search.
    participantsAutoComplete.setText("")
  }

  /**
   * Adds the parameters of this screen to the given Navigation Action.
   */
  override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {
    super.addParamsToNavigationAction(actionKey, params)

    // Add form details for new or edit meeting data
    if ("edit_meeting" == actionKey) {
      // Only the "edit_meeting" action carries the form's values. Every other action gets just the
      // base parameters.
      params.putAll(presenter.buildMeetingParams())
    }
  }

  /**
   * Registers the form listeners.
   */
  override fun onStart() {
    super.onStart()

    initListeners()
  }

  /**
   * Creates the form interactions, like operating when fields change content
   * do search for suggestions or other UI interaction using the Meeting Nav
   * presenter.
   *
   * @see [MeetingNavPresenter]
   */
  private fun initListeners() {
    titleTextWatcher = titleTextInput.editText?.addTextChangedListener { presenter.onTitleChanged(it?.toString() ?: "") }
    locationTextWatcher = locationTextInput.editText?.addTextChangedListener { presenter.onLocationChanged(it?.toString() ?: "") }
    notesTextWatcher = notesTextInput.editText?.addTextChangedListener { presenter.notes = it?.toString() ?: "" }
    // onAfterTextChanged hands over the text after each edit, and every edit goes through
    // onParticipantSearchChanged.
    paxTextWatcher = participantsContainerView.editText?.doAfterTextChanged { s -> onParticipantSearchChanged(s?.toString() ?: "") }

    participantsAutoComplete.onItemClickListener = object : ListRecyclerAdapter.OnItemClickListener, AdapterView.OnItemClickListener {
      override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast assumes every adapter item is a RecipientEntry, which holds for
        // recipientAdapter.
        presenter.addRecipient(parent?.getItemAtPosition(position) as RecipientEntry)
      }

      // Only the AdapterView callback is used. This overload does nothing.
      override fun onItemClick(baseRowInfo: BaseRowInfo) {}
    }

    deleteMeeting.setDebouncedClickListener { showDeleteAlertDialog() }
    createButton.setDebouncedClickListener { presenter.createMeeting() }
    selectDateButton.setDebouncedClickListener { presenter.showDatePicker() }
    selectDurationButton.setDebouncedClickListener { presenter.showDurationDialog() }
  }

  private fun onParticipantSearchChanged(participantName: String) {
    presenter.apply {
      val `is` = Regex("^[^@]+@[^@]+$").matches(participantName)
      // Plain names always get through. Email-like text gets through only if the presenter allows
      // external invites.
      if (!`is` || isExternalInvitesEnabled) {
        // Search if the name is valid mail address
        if (Regex("^[^@]+@[^@]+$").matches(participantName)) {
          // The search waits SEARCH_DELAY_MILLIS (1000 ms) and runs inside the view lifecycle
          // scope. launchWhenStarted suspends it while the view is not started, and it ends with
          // the view. This branch does not store the job, so a later keystroke cannot cancel it.
          this@NewMeetingNavUi.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(SEARCH_DELAY_MILLIS)
            searchForParticipants(participantName)
          }
        } else if (!TextUtils.isEmpty(participantName)) {
          // Empty text never reaches this branch, so clearing the field after a pick starts no
          // search.
          searchQuery = null
          // Stop previous task to start a new one
          job?.cancel()

          // if the previous search pax do not contain the person name
          // then it could mean this is a new participants
          if (searchQuery == null || !participantName.contains(searchQuery!!)) {
            searchQuery = null
            // The job is kept in job so the next keystroke can cancel it. After a 1 s pause,
            // only the latest text reaches searchForParticipants.
            job = this@NewMeetingNavUi.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
              delay(SEARCH_DELAY_MILLIS)
              searchForParticipants(participantName)
            }
          }
        }
      }
    }
  }

  /**
   * On Destroy View clean object references that are not nulled. Specially listeners
   * references that are not disposed at the moment.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    // Removing the watchers and listeners stops callbacks into the presenter once the view is
    // gone. Null watchers come from editText being absent.
    titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
    locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
    notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
    participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)

    participantsAutoComplete.onItemClickListener = null

    // Setting a null listener replaces the debounced listener set in initListeners.
    deleteMeeting.setOnClickListener(null)
    createButton.setOnClickListener(null)
    selectDateButton.setOnClickListener(null)
    selectDurationButton.setOnClickListener(null)
  }

  /**
   * Get the selected Duration.
   *
   * @param durationText the text to display on the EditText
   * @param duration the selected duration
   */
  override fun onDurationSelected(duration: Int?, durationText: String) {
    durationTextInput.editText?.setText(trHelper.translate(durationText))
    // A null duration is stored as 0.
    presenter.onDurationSelected(duration ?: 0)
  }

  /**
   * Show Duration Text for Editing new meeting requests.
   *
   * @param durationText the text to display on the EditText
   */
  fun showDurationText(durationText: String) {
    durationTextInput.editText?.setText(trHelper.translate(durationText))
  }

  /**
   * Hides the keyboard when the screen stops.
   */
  override fun onStop() {
    // The keyboard is hidden before super.onStop, while the view and activity are still attached.
    DeviceUtils.hideKeyboard(activity, view)

    super.onStop()
  }

  /**
   * Show date and time with the day and month information in the date field
   */
  fun showDateAndTime(timestamp: Long) {
    // The time is formatted in the device's default zone. With "EEE dd MMMM HH:mm", a timestamp
    // prints like "Mon 05 March 14:30".
    dateTextInput.editText?.setText(
            DateTimeFormat.forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE)
              .print(DateTime(timestamp, DateTimeZone.forID(TimeZone.getDefault().id)))
    )
  }

  /**
   * Opens a dialog to select the duration of events.
   *
   * @param durationsAdapter the durations adapter
   */
  fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationItem>) {
    DurationSelectDialog().apply {
      setDurationSelectDialogListener(this@NewMeetingNavUi)
      setDurationsAdapter(durationsAdapter)
      show(childFragmentManager, "duration_picker")
    }
  }

  /**
   * Show dialog for selecting Date.
   *
   * @param initialDateMillis the initial Date
   * @param endDateTimeMillis the end Date
   */
  fun showDatePickerDialog(initialDateMillis: Long, endDateTimeMillis: Long) {
    val constraintsBuilder = CalendarConstraints.Builder().apply {
      // The calendar spans from the initial date to the end date, so later months can be reached;
      // an end before the initial date (a past event) keeps the initial month.
      setStart(initialDateMillis)
      setEnd(maxOf(initialDateMillis, endDateTimeMillis))

      val nowDate = DateTime.now().withTimeAtStartOfDay().millis

      // Days from the start of today are selectable. Earlier days are blocked.
      val minDateValidator = DateValidatorPointForward.from(nowDate)
      // Only days before endDateTimeMillis stay selectable.
      val maxDateValidator = DateValidatorPointBackward.before(endDateTimeMillis)
      val validators: MutableList<CalendarConstraints.DateValidator> = ArrayList()
      validators.add(minDateValidator)
      validators.add(maxDateValidator)
      // allOf means a day must pass both validators to be pickable.
      setValidator(CompositeDateValidator.allOf(validators))
    }

    val picker = MaterialDatePicker.Builder.datePicker()
      .setSelection(initialDateMillis)
      .setCalendarConstraints(constraintsBuilder.build())
      .setTheme(R.style.MaterialCalendarThemeNeutral)
      .build()

    picker.addOnPositiveButtonClickListener {
      // The selection is read back through DateTime, and only its year, month (1 to 12) and day go
      // to the presenter. The time is chosen separately.
      DateTime(it, DateTimeZone.UTC).let { presenter.onDateSelected(it.year, it.monthOfYear, it.dayOfMonth) }
    }

    // picker.toString() gives each picker instance its own fragment tag.
    picker.show(childFragmentManager, picker.toString())
  }

  /**
   * Shows the TimePicker Dialog to select start and end times
   *
   * @param hour the initial hour
   * @param minute the initial minute
   * @param is24HourView whether the picker uses the 24 hour format
   * @param incrementSize the step between selectable minutes
   */
  fun showTimePickerDialog(hour: Int, minute: Int, is24HourView: Boolean, incrementSize: Int) {
    // The presenter gets the hour and minute. incrementSize sets the step between selectable
    // minutes.
    IntervalTimePickerDialog(requireContext(), { _, selectedHour, selectedMinute -> presenter.onTimeSelected(selectedHour, selectedMinute) }, hour, minute, is24HourView, incrementSize)
      .show()
  }

  /**
   * Shows the no internet dialog.
   */
  fun showNoInternetConnectionDialog() {
    NoInternetDialog().show(activityFragmentManager!!, "no_internet_dialog")
  }

  /**
   * Show Alert Dialog for deleting event
   */
  fun showDeleteAlertDialog() {
    DialogBuilder(requireContext())
      .setMessage(trHelper.translate("newmeeting_nav.delete_alert.message"))
      .setNegativeButton(trHelper.translate("general.dismiss"), null)
      .setPositiveButton(trHelper.translate("newmeeting_nav.delete_button")) { dialog, _ ->
        val meetingPresenter = presenter
        // The delete uses the navDoc's action button with the meeting id as its only parameter. It
        // requires meetingData to be loaded, which holds when editing.
        val action = meetingPresenter.navDoc!!.actions.getActionButton()
        action.params = HashMap<String, Any?>().apply { put("id", meetingPresenter.meetingData!!.meetingId) }
        // The result reaches the presenter through onMeetingDeleted, a failure through onCreateMeetingFailed.
        meetingPresenter.appScriptsExecutor.executeAppScript(action, { meetingPresenter.onMeetingDeleted() }, { meetingPresenter.onCreateMeetingFailed(it.message) })
      }
      .create()
      .show()
  }

  override fun onReloadTriggered() {

  }

  /**
   * Show loading state for Locations
   *
   * @param customLocationsEnabled indicates if custom locations can be typed in
   */
  fun showLocationSuggestionsLoading(customLocationsEnabled: Boolean) {
    locationsProgressBar.visibility = View.VISIBLE
    locationsHeaderTv.visibility = View.VISIBLE
    // The typed-location box and its disclaimer show only when custom locations are allowed.
    locationTextInput.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
    customLocationLabelTv.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
    locationsContainerList.visibility = View.VISIBLE
    locationsBg.visibility = View.VISIBLE
    // The loading state hides both the timeslot label and the error text.
    alternativeTimeslotsLabelTv.visibility = View.GONE
    noLocationsErrorTv.visibility = View.GONE
  }

  /**
   * Show location suggestions.
   *
   * @locations the list of locations
   * @hasShowMore indicates if has more locations
   * @allElementsShown indicates if all locations are already shown
   */
  fun showLocationSuggestions(locations: List<LocationSuggestion>, hasShowMore: Boolean, allElementsShown: Boolean) {
    // The list is rebuilt from scratch on every call, so calling again with new data does not
    // duplicate rows.
    locationsContainerList.removeAllViews()
    noLocationsErrorTv.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE

    showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreLocationsTv.text = trHelper.translate(if (allElementsShown) "newmeeting_nav.show_less" else "newmeeting_nav.show_more")
    // The chevron is at 0° when everything is shown and 180° when more can be loaded.
    showMoreChevron.rotation = if (allElementsShown) 0f else 180f
    showMoreLocationsTv.setOnClickListener { presenter.toggleLocationSuggestions() }
    showMoreChevron.setOnClickListener { presenter.toggleLocationSuggestions() }

    locations.forEach {
      locationsContainerList.addView(createLocationRowView(it))
    }

    // A selected suggestion replaces any typed custom location
    if (locations.find { it.isSelected } != null) {
      locationTextInput.editText?.text?.clear()
    }
  }

  /**
   * Show different time slots suggestions when meeting can't be created for selected time.
   *
   * @timeslots the list of timeslots
   * @hasShowMore indicates if has more timeslots
   * @allElementsShown indicates if all timeslots are already shown
   */
  fun showDifferentTimeSlotsSuggestions(timeslots: List<String>, hasShowMore: Boolean, allElementsShown: Boolean) {
    locationsContainerList.removeAllViews()
    alternativeTimeslotsLabelTv.visibility = View.VISIBLE
    noLocationsErrorTv.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE

    // The timeslot and location lists share the same container and "show more" controls. Only the
    // click target differs, and the chevron keeps its previous listener.
    showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreLocationsTv.text = trHelper.translate(if (allElementsShown) "newmeeting_nav.show_less" else "newmeeting_nav.show_more")
    showMoreChevron.rotation = if (allElementsShown) 0f else 180f
    showMoreLocationsTv.setOnClickListener { presenter.toggleTimeSlotSuggestions() }

    timeslots.forEach {
      locationsContainerList.addView(createTimeslotRowView(it))
    }
  }

  /**
   * creates and return a TextView with styles with text.
   *
   * @timeslot the time slot text to render in text view
   */
  private fun createTimeslotRowView(timeslot: String) = TextView(context).apply {
    // Padding is 8 dp converted with the system density. For example, density 2.75 gives 22 px at
    // the top and the bottom.
    setPadding(0, (8 * Resources.getSystem().displayMetrics.density).toInt(), 0, (8 * Resources.getSystem().displayMetrics.density).toInt())
    setTextColor(if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default)
      Color.parseColor("#18191A") else contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
    text = timeslot
    textSize = 14f
  }

  /**
   * Create location row view.
   *
   * @location location suggestion of data
   * @return a row view for location
   */
  private fun createLocationRowView(location: LocationSuggestion): ViewGroup {
    val layoutInflater = LayoutInflater.from(context)
    return (layoutInflater.inflate(R.layout.meeting_location_item, locationsContainerList, false) as ViewGroup).apply {
      setOnClickListener { v -> presenter.onLocationSuggestionClicked(location) }

      val container = findViewById<MaterialCardView>(R.id.locationCardView).apply {
        // A selected card gets the navigation bar colour as its stroke. Other cards get light
        // grey.
        val strokeColor = if (location.isSelected) ThemeHelper.instance.let {
          it.parseColorOrDefault(it.bundledTheme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE)
        } else {
          Color.parseColor("#FFDDDDDD")
        }
        setStrokeColor(strokeColor)
      }
      val locationNameTv = findViewById<TextView>(R.id.locationNameTv).apply { text = location.title }
      val locationCapacityTv = findViewById<TextView>(R.id.locationCapacityTv).apply {
        // This renders as " · 12 capacity", with the translated capacity word.
        text = String.format(" \u00B7 %1s %2s", location.capacity, trHelper.translate("newmeeting_nav.capacity"))
      }
      val locationDetailsTv = findViewById<TextView>(R.id.locationDetailsTv).apply { text = location.subtitle }

      if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
        container.setCardBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background3))
        locationNameTv.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
        locationCapacityTv.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground2))
        locationDetailsTv.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground2))
      }
    }
  }

  /**
   * Show no locations available.
   *
   * @param hasNoLocationsSetUp indicates if admin setup locations
   */
  fun showNoLocationsAvailable(hasNoLocationsSetUp: Boolean) {
    showMoreLocationsTv.visibility = View.GONE
    showMoreChevron.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE
    locationsContainerList.removeAllViews()

    // The error shows only when locations are set up but none fit.
    noLocationsErrorTv.visibility = if (hasNoLocationsSetUp) View.GONE else View.VISIBLE

    // With no locations set up at all, the whole location section is hidden and the text box loses
    // its background.
    if (hasNoLocationsSetUp) {
      arrayOf(locationsBg, locationsHeaderTv, customLocationLabelTv).forEach { it.visibility = View.GONE }
      locationTextInput.setBoxBackgroundColor(Color.TRANSPARENT)
    }
  }

  /**
   * Show error message using Toast.
   *
   * @message message to show
   */
  fun showToastMessage(message: String) {
    // The application context lets the toast be shown even after the fragment is detached.
    Toast.makeText(ApplicationHolder.getApplication(), message, Toast.LENGTH_SHORT).show()
  }

  /* --------------------------------------------------------------------------------------------
     UPDATING UI BASED ON THE DATA
     ---------------------------------------------------------------------------------------------
  */

  /**
   * Enable [Create Meeting] button.
   *
   * @param buttonBackgroundColor background color of button
   */
  fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
    createButton.isEnabled = true
  }

  /**
   * Disable [Create Meeting] button.
   */
  fun disableCreateMeetingButton() {
    createButton.isEnabled = false
  }

  /**
   * Show [Create Meeting] button.
   */
  fun showCreateButton() {
    createButton.visibility = View.VISIBLE
  }

  /**
   * Hide [Create Meeting] button.
   */
  fun hideCreateButton() {
    createButton.visibility = View.GONE
  }

  /**
   * Show Progress Bar for [Create Meeting] button.
   */
  fun showCreateProgressBar() {
    createProgressBar.visibility = View.VISIBLE
  }

  /**
   * Hide Progress Bar for [Create Meeting] button.
   */
  fun hideCreateProgressBar() {
    createProgressBar.visibility = View.GONE
  }

  /**
   * Show [Delete Meeting] button.
   */
  fun showDeleteButton() {
    deleteMeeting.visibility = View.VISIBLE
  }

  /**
   * Hide [Delete Meeting] button.
   */
  fun hideDeleteButton() {
    deleteMeeting.visibility = View.GONE
  }

  /**
   * Show drop down for Autocomplete field.
   */
  fun showDropDown() {
    participantsAutoComplete.showDropDown()
  }

  /**
   * Set Title name.
   *
   * @param titleText Title to show in UI
   */
  fun showTitleText(titleText: String) {
    titleTextInput.editText?.setText(titleText)
  }

  /**
   * Set Location name.
   *
   * @param locationText location to show in UI
   */
  fun showLocationText(locationText: String) {
    locationTextInput.editText?.setText(locationText)
  }

  /**
   * Set Notes text.
   *
   * @param notesText notes to show in UI
   */
  fun showNotesText(notesText: String) {
    notesTextInput.editText?.setText(notesText)
  }

  fun showLoadingParticipantsProgressBar() {
    participantsSearchProgress.visibility = View.VISIBLE
  }

  fun hideLoadingParticipantsProgressBar() {
    participantsSearchProgress.visibility = View.GONE
  }

  /**
   * Adapter displayed to the user in the list of suggested candidates.
   * Displays when the search found new recipients.
   *
   */
  private inner class RecipientAdapter(
    context: Context,
    layoutResourceId: Int
  ): ArrayAdapter<RecipientEntry>(context, layoutResourceId, R.id.text) {
    private val recipientFilter = NoOpFilter()

    override fun getFilter(): Filter {
      return recipientFilter
    }
  }

  /**
   * Duration option whose values are rendered from the mustache templates over the
   * original values. Displayed by its `title` value.
   */
  class DurationItem private constructor(
    private val original: Map<String, Any>,
    private val mustacheTemplates: Map<String, Any>,
    val values: MutableMap<String, Any>
  ) {

    /**
     * Each item gets its own new map, which the init block fills.
     */
    constructor(original: Map<String, Any>, mustacheTemplates: Map<String, Any>) : this(original, mustacheTemplates, HashMap())

    /**
     * ArrayAdapter shows items via toString, so an item shows its rendered "title", or an empty
     * string if there is none.
     */
    override fun toString() = values["title"] as? String ?: ""

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DurationItem) return false
      // Two items are equal only if the original values, the templates and the rendered values all
      // match. hashCode uses the same three fields.
      return original == other.original && mustacheTemplates == other.mustacheTemplates && values == other.values
    }

    override fun hashCode(): Int {
      var result = original.hashCode()
      result = 31 * result + mustacheTemplates.hashCode()
      result = 31 * result + values.hashCode()
      return result
    }

    /**
     * Every template key is rendered against the original values and then formatted. A key with a
     * null template is passed through as null.
     */
    init {
      val renderValues = RenderValues(original)
      for (key in mustacheTemplates.keys) {
        val content = TemplateRenderer
          .render(mustacheTemplates[key] as String?, renderValues)
        values[key] = ServiceLocator.textFormatter().format(content)
      }
    }
  }

  companion object {
    /**
     * This is 1000 ms, the pause between typing and a participant search.
     */
    val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
    const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"
  }
}
