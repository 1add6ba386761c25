package com.prirero.android.notification.inapp.data

import java.io.Serializable

/**
 * The texts of an in-app notification ("message" of its parameters); travels in the broadcast's
 * extras under "data".
 */
data class InAppNotificationContent(
    val title: String,
    val body: String,
) : Serializable
