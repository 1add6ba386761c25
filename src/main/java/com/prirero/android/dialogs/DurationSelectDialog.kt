package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi
import core.DialogBuilder
import core.ServiceLocator
import core.TranslationHelper

class DurationSelectDialog(val trHelper: TranslationHelper = ServiceLocator.translationHelper()) : DialogFragment() {

    // region Members

    // list of durations
    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>? = null

    /**
     * Throws if read before setDurationsAdapter is called or after onDestroyView clears it.
     */
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
        get() = _durationsAdapter!!

    private var _durationSelectDialogListener: OnDurationSelectedListener? = null

    /**
     * Throws if a duration is picked while no listener is set, because the getter uses !!.
     */
    private val durationSelectDialogListener: OnDurationSelectedListener
        get() = _durationSelectDialogListener!!

    // endregion

    fun setDurationSelectDialogListener(listener: OnDurationSelectedListener?) {
        _durationSelectDialogListener = listener
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>) {
        _durationsAdapter = durationsAdapter
    }

    // region Lifecycle Methods

    /**
     * The adapter and listener are the caller's objects, which the fragment's arguments cannot hold, so
     * a dialog the framework recreates (rotation, process restore) has no adapter and closes itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (_durationsAdapter == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        return DialogBuilder(activity!!)
            .setTitle(trHelper.translate("newmeeting_nav.select_duration"))
            .setCancelable(true)
            .setAdapter(durationsAdapter) { _, i ->
                durationsAdapter.getItem(i)!!.let {
                    // The "duration" field is converted with CouchTyper.toInteger and may be null;
                    // a missing title becomes an empty string.
                    this@DurationSelectDialog.durationSelectDialogListener.onDurationSelected(
                            CouchTyper.asInt(it.values["duration"]),
                            it.values["title"]?.toString().orEmpty()
                    )
                }
                // Closes the dialog after any pick, once the listener has been called.
                this@DurationSelectDialog.dismiss()
            }.create()
    }

    /**
     * Both references are dropped so the view does not keep the adapter or listener alive; they
     * must be set again before the dialog is rebuilt.
     */
    override fun onDestroyView() {
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }

    // endregion

    // region Nested classes

    /**
     * This defines an interface which will be used to communicate the duration
     * the user has selected on the select duration dialog.
     */
    interface OnDurationSelectedListener {

        /**
         * This function will be used when an durationText is selected on the select durations dialog.
         *
         * @param duration value of the duration.
         * @param durationText durationText (label) of the duration.
         */
        fun onDurationSelected(duration: Int?, durationText: String)
    }

    // endregion

}
