/*
 * Models one row of the event list: a time-status header, an event, or an invitation, each
 * identified only by a string key. Headers use their status name as the key, while event and
 * invitation rows use "piName:eid". timeStatus classifies a row using the event currently selected
 * in ServiceLocator's event client, the row's stage, and its start and end times. category turns a
 * row into a list category, preferring the row's categoryKey and falling back to the category
 * keyed by the lowercased time status.
 */
package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import common.CategoryHolder
import common.ServiceLocator
import o.prireRoEvent
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EventRowInfo : RowInfo {
    lateinit var type: Type

    @JvmField
    var title: String? = null

    @JvmField
    var subtitle: String? = null

    @JvmField
    var categoryKey: String? = null

    @JvmField
    var stageStatus: StageStatus? = null

    @JvmField
    var invitationKey: String? = null

    @JvmField
    var startTime: DateTime? = null

    @JvmField
    var endTime: DateTime? = null

    @JvmField
    var event: PrireRoEvent? = null

    @JvmField
    var invitation: Invitation? = null

    @JvmField
    var timeZone: DateTimeZone? = null

    private lateinit var key: String

    enum class Type {
        EVENT,
        INVITATION,
        HEADER
    }

    enum class StageStatus(private val value: String) {
        PRODUCTION("PRODUCTION"),
        TESTING("TESTING"),
        UNKNOWN("UNKNOWN");

        companion object {
            @JvmStatic
            fun fromValue(value: String?): StageStatus {
                for (status in entries) {
                    if (status.value.equals(value, ignoreCase = true)) {
                        return status
                    }
                }
                return UNKNOWN
            }
        }
    }

    constructor(key: String) {
        type = Type.HEADER
        this.key = key
    }

    constructor(type: Type, piName: String, eid: String) {
        this.type = type
        key = "$piName:$eid"
    }

    /**
     * Equality and hashing use only the key, so an event row and an invitation row built from the
     * same piName and eid count as equal.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventRowInfo) {
            return false
        }
        return key == other.key
    }

    fun timeStatus(): EventTimeStatus? {
        if (type == Type.HEADER) {
            return EventTimeStatus.fromString(key)
        }
        val selectedEvent = ServiceLocator.getEventApiClient().prireRoEvent
        // The selected event is detected by reference identity here, whereas category compares
        // eids.
        if (event != null && selectedEvent != null && event === selectedEvent) {
            return EventTimeStatus.SELECTED
        }
        val stageStatus = stageStatus
        if (stageStatus != null && stageStatus == StageStatus.TESTING) {
            return EventTimeStatus.TESTING
        }
        // UNKNOWN_DATE_TIME is a shared sentinel compared by reference; if either bound is that
        // object the row is UNKNOWN. Otherwise, a start of yesterday and an end of tomorrow fall
        // through both checks and give CURRENT.
        return if (startTime !== PrireRoEvent.UNKNOWN_DATE_TIME && endTime !== PrireRoEvent.UNKNOWN_DATE_TIME) {
            if (endTime!!.isBeforeNow) {
                EventTimeStatus.PAST
            } else if (startTime!!.isAfterNow) {
                EventTimeStatus.UPCOMING
            } else {
                EventTimeStatus.CURRENT
            }
        } else EventTimeStatus.UNKNOWN
    }

    fun category(
        categoryMap: LinkedHashMap<String, InvitationResponse.Category>,
        categoryIndexMap: LinkedHashMap<String, CategoryHolder<InvitationResponse.Category, EventRowInfo>>
    ): InvitationResponse.Category? {
        // Do not use the categoryIndexMap for the selected event
        val selectedEvent = ServiceLocator.getEventApiClient().prireRoEvent
        // A row for the selected event ignores its categoryKey and goes straight to the
        // time-status category.
        if (selectedEvent != null && event?.eid == selectedEvent.eid) {
            return categoryMap[timeStatus()!!.name.lowercase()]
        }
        // A categoryKey that is absent from categoryIndexMap falls through to the time-status
        // lookup, so an UPCOMING row reads categoryMap["upcoming"].
        if (categoryKey != null) {
            if (categoryIndexMap[categoryKey!!] != null) {
                return categoryIndexMap[categoryKey!!]!!.category
            }
        } else {
            return categoryMap[timeStatus()!!.name.lowercase()]
        }
        return categoryMap[timeStatus()!!.name.lowercase()]
    }

    companion object {
        private const val serialVersionUID = -4495443267116930104L
    }
}
