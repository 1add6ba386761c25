/*
 * Checks how a meeting block is laid out from block JSON. Each test builds blocks into a
 * RelativeLayout container through buildBlocks, then reads the resulting views back by id from
 * each creator's view holder. Setup pins both the JDK and Joda default zones to UTC so epoch times
 * render as fixed clock text, opens an event pointing at a local server, and restores both zones
 * afterwards. The helper extensions look up the text views, the status image and the avatars
 * layout, which is the first child of the right-hand linear layout.
 */
package com.prirero.android.modules.meeting

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.block.BlockCreator
import common.AvatarsLayout
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import com.prirero.android.ui.views.buildBlocks
import o.AppBehindProtection
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The blocks screen's meeting block (BlockType.MEETING: MeetingBlockInfo, MeetingBlockCreator,
 * MeetingContent, MeetingParticipant), built as BlocksFragmentView.refreshBlocks builds a block, from the
 * first call behind EventTheme.getNav (protection code, README), in PrireRoActivity (the creator reaches
 * it through BaseActivity.getInstance()). The creator wires no actions of its own (no accept / decline). A participant with an
 * image_url ends in protection code (ImageLoader.buildImageUrl, README): participants here have none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeetingBlockCreatorTest {
    /**
     * Started per test; its url becomes the opened event's node URL, and stop shuts it down.
     */
    private lateinit var server: LocalServer
    private lateinit var container: RelativeLayout
    /**
     * Both default zones are captured when the test class is constructed, before start replaces
     * them, so stop can put them back and later tests do not inherit UTC.
     */
    private val zone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()

    @Before
    fun start() {
        // Both defaults are set so that neither JDK nor Joda formatting depends on the machine's
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        DateTimeZone.setDefault(DateTimeZone.UTC)
        AppBehindProtection.startLocator()
        // The server starts before the event is opened because the event needs its url.
        server = TestDirectory.start()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        // Blocks are built into this container, which takes the launched activity as its context.
        container = RelativeLayout(AppBehindProtection.launch())
    }

    @After
    fun stop() {
        server.stop()
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(jodaZone)
    }

    /**
     * Returns the block creators built from the JSON array, in the array's order, so tests
     * destructure them by position.
     */
    private fun build(json: String) = buildBlocks(container, json)

    private fun BlockCreator<*, *, *>.text(id: Int) = viewHolder.blockView.findViewById<TextView>(id)
    private fun BlockCreator<*, *, *>.status() = viewHolder.blockView.findViewById<ImageView>(R.id.statusImageView)
    /**
     * Casts the first child of the right-hand layout, so a different first child throws
     * ClassCastException.
     */
    private fun BlockCreator<*, *, *>.avatars() =
        viewHolder.blockView.findViewById<LinearLayout>(R.id.rightLinearLayout).getChildAt(0) as AvatarsLayout

    @Test
    fun meetingBlockShowsTitlePlaceTimeStatusAndParticipants() {
        // 2026-01-15 09:05 to 10:30 UTC
        val (meeting) = build(
            """[{"id":"m1","type":"meeting","data":{"content":{"title":"Sync","location":"Hall",
                 "meeting_location":{"title":"Room A"},"status":"yes","start_time":1768467900,"end_time":1768473000,
                 "participants":[{"fname":"ada","lname":"lovelace"},{"full_name":"grace hopper"},{}]}}}]"""
        )
        // The JSON type "meeting" must produce a MeetingBlockCreator.
        assertTrue(meeting is MeetingBlockCreator)
        assertEquals("Sync", meeting.text(R.id.titleTextView).text.toString())
        assertTrue(meeting.text(R.id.titleTextView).typeface.style and Typeface.BOLD != 0)
        // The meeting_location object's title is shown rather than the plain location string.
        assertEquals("Room A", meeting.text(R.id.locationTextView).text.toString())
        // The end and start epochs are 5100 seconds apart, which is 85 minutes and matches 09:05
        // to 10:30 in UTC.
        assertEquals("09:05 - 10:30", meeting.text(R.id.timeTextView).text.toString())
        assertEquals(View.VISIBLE, meeting.text(R.id.dateTextView).visibility)
        assertTrue(meeting.text(R.id.dateTextView).text.contains("2026"))
        // Status "yes" gives the check drawable; createdFromResId tells which resource Robolectric
        // loaded the drawable from.
        assertEquals(R.drawable.ic_check, shadowOf(meeting.status().drawable).createdFromResId)
        assertEquals(container.context.getColor(R.color.meeting_indicator_yes), meeting.status().backgroundTintList!!.defaultColor)
        val avatars = meeting.avatars()
        // Initials are upper-cased: fname and lname give two letters, full_name alone gives one,
        // and a participant with no names shows a question mark.
        assertEquals(listOf("AL", "G", "?"), (0 until avatars.childCount).map { (avatars.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun missingTimesHideDateAndTimeAndStatusesMapToTheirBadge() {
        // The first block has status "NO" in capitals, no times and an empty-string
        // meeting_location. The second has the unknown status "later", an empty meeting_location
        // title and only a start time.
        val (no, other) = build(
            """[{"id":"m1","type":"meeting","data":{"content":{"title":"A","location":"Hall","meeting_location":"","status":"NO"}}},
                {"id":"m2","type":"meeting","data":{"content":{"title":"B","meeting_location":{"title":""},"status":"later",
                 "start_time":1768467900}}}]"""
        )
        // When meeting_location is an empty string, the plain location is shown instead.
        assertEquals("Hall", no.text(R.id.locationTextView).text.toString())
        // Without start_time, both the date and time go INVISIBLE rather than GONE, so they keep
        // their space in the row.
        assertEquals(View.INVISIBLE, no.text(R.id.dateTextView).visibility)
        assertEquals(View.INVISIBLE, no.text(R.id.timeTextView).visibility)
        // Upper-case "NO" still maps to the cross badge and the no tint.
        assertEquals(R.drawable.ic_cross, shadowOf(no.status().drawable).createdFromResId)
        assertEquals(container.context.getColor(R.color.meeting_indicator_no), no.status().backgroundTintList!!.defaultColor)
        // A block with no participants list gets an empty avatars layout.
        assertEquals(0, no.avatars().childCount)

        // An empty meeting_location title together with no location hides the location line.
        assertEquals(View.INVISIBLE, other.text(R.id.locationTextView).visibility)
        // A start time alone shows the date but hides the time range.
        assertEquals(View.VISIBLE, other.text(R.id.dateTextView).visibility)
        assertEquals(View.INVISIBLE, other.text(R.id.timeTextView).visibility)
        // A status other than yes or no falls back to the question-mark badge and the maybe tint.
        assertEquals(R.drawable.ic_question_mark, shadowOf(other.status().drawable).createdFromResId)
        assertEquals(container.context.getColor(R.color.meeting_indicator_maybe), other.status().backgroundTintList!!.defaultColor)
    }
}
