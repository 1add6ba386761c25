/*
 * Parses push payloads with the app's object mapper and checks which NotificationContent subtype
 * comes back. The event removal case checks the shared ids and the nested message, and an
 * unrecognised type must come back as the fallback subtype with an UNDEFINED type.
 */
package com.prirero.android.services.gcm.content

import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A push's "json_content" is read into the content type its notification_type names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationContentTest {

    /**
     * Reads into the base type, so the mapper itself must pick the subtype from notification_type;
     * that choice is what both tests check.
     */
    private fun parse(json: String): NotificationContent<*> =
        ObjectMapperFactory.create().readValue(json, NotificationContent::class.java)

    @Test
    fun eventRemovalPushCarriesTheEventAndItsMessage() {
        val content = parse(
            """{"notification_type":"event_removal","eid":"e1","pid":"p1",
               "data":{"message":{"title":"Removed","body":"The event is over"}}}"""
        )

        assertTrue(content is EventRemovalContent)
        assertEquals(NotificationType.EVEN_REMOVAL, content.notificationType)
        assertEquals("e1", content.eventId)
        assertEquals("p1", content.personId)
        assertEquals("Removed", (content as EventRemovalContent).data.postRemovalMessage.title)
    }

    @Test
    fun unknownTypeFallsBackToUndefinedContent() {
        // The payload holds only the unrecognised type and eid, with no data or pid, so the
        // fallback is reached with those fields absent.
        val content = parse("""{"notification_type":"something_new","eid":"e1"}""")

        assertTrue(content is UndefinedNotificationContent)
        assertEquals(NotificationType.UNDEFINED, content.notificationType)
    }
}
