package com.prirero.android.utils.analytics.events

/**
 * Analytics event sent when a contact is exported to the device's contacts app.
 */
class ExportContactEvent : Event("export_contact_event")
