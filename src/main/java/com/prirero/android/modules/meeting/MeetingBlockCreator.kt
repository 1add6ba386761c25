/*
 * Builds and themes the view of a meeting block from MeetingContent. setupBlockView fills the
 * title, location, date and time views through MeetingViewHolder.bindText. It then tints the
 * status icon from the parsed status and puts a new AvatarsLayout of participant avatars into the
 * right-hand container. Start and end times are seconds since the epoch; they are turned into
 * milliseconds for Joda DateTime, which uses the default time zone. themeBlockView styles the same
 * views that the holder looks up, using the block directives.
 */
package com.prirero.android.modules.meeting

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.honda.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.MeetingStatusType.MAYBE
import com.prirero.android.modules.meeting.MeetingStatusType.NO
import com.prirero.android.modules.meeting.MeetingStatusType.YES
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant
import common.AvatarsLayout
import common.BaseActivity
import common.CircularImageLoader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class MeetingBlockCreator : NewBlockCreator<MeetingContent, MeetingBlockCreator.MeetingViewHolder>() {

    override fun setupBlockView(): MeetingBlockCreator = apply {

        // Runs the base setup before any view of the holder is filled.
        super.setupBlockView()

        val activity = BaseActivity.getInstance()

        with(viewHolder) {
            titleTextView.text = blockContent.title

            // The circle drawable is the status icon's shape; updateStatusImage later only tints
            // it and sets the image drawn on top.
            statusImageView.background =
                activity.resources.getDrawable(R.drawable.circle, null)

            // The title of the meeting location wins over the plain location when it is set
            MeetingViewHolder.bindText(
                text = ((blockContent.meetingLocation as? Map<String, Any?>)
                    ?.getOrDefault("title", "") as? String)
                    .takeIf { !it.isNullOrEmpty() } ?: blockContent.location,
                textView = locationTextView
            )

            // Hidden when startTime is zero or negative, because getDateFormatted then returns
            // null.
            MeetingViewHolder.bindText(
                text = getDateFormatted(blockContent),
                textView = dateTextView
            )

            // Stays hidden unless both startTime and endTime are positive.
            MeetingViewHolder.bindText(
                text = getStartAndEndTimeFormatted(blockContent),
                textView = timeTextView
            )
        }

        // A status string that matches no known value becomes UNKNOWN, which is drawn like MAYBE.
        val statusType = MeetingStatusType.fromValue(blockContent.status)

        updateStatusImage(statusType)
        // A new AvatarsLayout is built on every setup and replaces whatever the right container
        // held, so a repeated setup does not stack avatars.
        addParticipantsAvatar(AvatarsLayout(activity), blockContent.participants)

        return@apply
    }

    /**
     * Picks the tint colour and icon for each status; UNKNOWN reaches the else branch and gets the
     * same question mark as MAYBE.
     */
    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        with(meetingStatusType) {
            when (this) {
                YES -> {
                    setBackgroundTintAndImageDrawable(
                        R.color.meeting_indicator_yes,
                        R.drawable.ic_check
                    )
                }
                NO -> {
                    setBackgroundTintAndImageDrawable(
                        R.color.meeting_indicator_no,
                        R.drawable.ic_cross
                    )
                }

                MAYBE -> {
                    setBackgroundTintAndImageDrawable(
                        R.color.meeting_indicator_maybe,
                        R.drawable.ic_question_mark
                    )
                }

                else -> {
                    setBackgroundTintAndImageDrawable(
                        R.color.meeting_indicator_maybe,
                        R.drawable.ic_question_mark
                    )
                }
            }
        }
    }

    /**
     * Wraps the colour in a single-colour tint list, so the status background has the same tint in
     * every view state.
     */
    fun setBackgroundTintAndImageDrawable(@ColorRes backgroundColor: Int, @DrawableRes drawableRes: Int) {
        val activity = BaseActivity.getInstance()
        viewHolder.apply {
            statusImageView?.backgroundTintList =
                ColorStateList.valueOf(activity.resources.getColor(backgroundColor))

            statusImageView?.setImageDrawable(
                activity.resources.getDrawable(drawableRes, null)
            )
        }
    }

    /**
     * Returns "HH:mm - HH:mm" from the hour and minute fields, or null when either time is zero or
     * negative. For example, startTime 3600 and endTime 7200 in a UTC zone give "01:00 - 02:00".
     */
    fun getStartAndEndTimeFormatted(blockContent: MeetingContent): String? {
        return blockContent.takeIf { it.startTime > 0 && it.endTime > 0 }?.run {
            val startDate = DateTime(TimeUnit.SECONDS.toMillis(startTime))
            val endDate = DateTime(TimeUnit.SECONDS.toMillis(endTime))

            return StringBuilder().apply {
                append(formatTime(startDate.hourOfDay, startDate.minuteOfHour))
                append(" - ")
                append(formatTime(endDate.hourOfDay, endDate.minuteOfHour))
            }.toString()
        }
    }

    /**
     * Formats only the start day, in the default locale's long date style. For example, startTime
     * 86400 in UTC with US English gives "January 2, 1970"; a time of zero or less gives null.
     */
    fun getDateFormatted(blockContent: MeetingContent): String? {
        return blockContent.takeIf { it.startTime > 0 }?.run {
            val startDate = DateTime(TimeUnit.SECONDS.toMillis(startTime))

            SimpleDateFormat.getDateInstance(DateFormat.LONG)
                .format(startDate.toDate())
        }
    }

    /**
     * Zero-pads both fields to two digits, so 9 and 5 become "09:05".
     */
    fun formatTime(hour: Int, minutes: Int): String {
        return String.format("%02d:%02d", hour, minutes)
    }

    /**
     * Participants with a blank image URL get letter initials right away. For the others,
     * CircularImageLoader's AvatarListener adds either the picture or, on failure, the first
     * letter of fullName. An empty list still attaches an empty layout, which clears the earlier
     * avatars.
     */
    fun addParticipantsAvatar(attendeesLayout: AvatarsLayout, list: List<MeetingParticipant>) {

        list.forEach { participant ->
            if (participant.imageUrl.isBlank()) {
                attendeesLayout.addImageWithInitials(getNameAndLastNameInitials(participant))
            } else {
                CircularImageLoader.load(
                    imageUrl = participant.imageUrl,
                    context = attendeesLayout.context,
                    listener = AvatarListener(attendeesLayout, participant)
                )
            }
        }

        updateParticipantsContainerLayout(attendeesLayout)
    }

    /**
     * Clears the container first so it holds only the newest layout.
     */
    fun updateParticipantsContainerLayout(participantsLayout: AvatarsLayout) {
        viewHolder.run {
            rightLinearLayout.removeAllViews()
            rightLinearLayout.addView(participantsLayout)
        }
    }

    /**
     * Uses the first letters of name and lastName when both are non-blank, so "ada" and "lovelace"
     * give "AL". If either is blank, it falls back to the first letter of fullName, and then to
     * "?".
     */
    fun getNameAndLastNameInitials(participant: MeetingParticipant) =
        when {
            participant.name.isNotBlank() && participant.lastName.isNotBlank() -> {
                StringBuilder().also {
                    it.append(participant.name[0].toUpperCase())
                    it.append(participant.lastName[0].toUpperCase())
                }.toString()
            }

            participant.fullName.isNotBlank() -> {
                participant.fullName.first().toUpperCase().toString()
            }

            else -> "?"
        }

    /**
     * Every text view gets the "title" text style and the Foreground1 colour. The title is made
     * bold afterwards, starting from the typeface the style set.
     */
    override fun themeBlockView(): MeetingBlockCreator {

        with(viewHolder) {
            Themer.applyTextStyle("title", titleTextView, blockDirectives, ContrastModeColor.Foreground1)
            titleTextView.setTypeface(titleTextView.typeface, Typeface.BOLD)
            Themer.applyTextStyle("title", locationTextView, blockDirectives, ContrastModeColor.Foreground1)
            Themer.applyTextStyle("title", dateTextView, blockDirectives, ContrastModeColor.Foreground1)
            Themer.applyTextStyle("title", timeTextView, blockDirectives, ContrastModeColor.Foreground1)
            Themer.applyBackground(blockView, blockDirectives, ContrastModeColor.Background3)
        }

        return this
    }

    /**
     * Looks up each view by id once, when the holder is created; the fields are non-null, so every
     * id must exist in the inflated layout.
     */
    class MeetingViewHolder(blockViewGroup: ViewGroup) : BlockCreator.BlockViewHolder(blockViewGroup) {

        val titleTextView: TextView = blockViewGroup.findViewById(R.id.titleTextView)
        val locationTextView: TextView = blockViewGroup.findViewById(R.id.locationTextView)
        val dateTextView: TextView = blockViewGroup.findViewById(R.id.dateTextView)
        val timeTextView: TextView = blockViewGroup.findViewById(R.id.timeTextView)

        val statusImageView: ImageView = blockViewGroup.findViewById(R.id.statusImageView)
        val rightLinearLayout: LinearLayout = blockViewGroup.findViewById(R.id.rightLinearLayout)

        companion object {
            // Shows the text, or hides the view when there is nothing to show
            fun bindText(text: String?, textView: TextView) {
                textView.apply {
                    // An empty string counts as nothing to show. INVISIBLE rather than GONE keeps
                    // the view's space in the layout, and any earlier text stays set but unseen.
                    visibility = text?.takeUnless(String::isEmpty)
                        ?.run {
                            this@apply.text = this
                            View.VISIBLE
                        } ?: View.INVISIBLE
                }
            }
        }
    }
}
