package com.prirero.android.notification.inapp.data

import java.io.Serializable

/**
 * How an in-app notification looks: its icon (URL) and the colours of the icon, the texts and the
 * background (colour strings; an empty one keeps the default). Travels under "notification_style".
 */
data class InAppNotificationStyle(
    val icon: String,
    val iconColor: String,
    val textColor: String,
    val backgroundColor: String,
) : Serializable
