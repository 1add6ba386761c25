/*
 * Re-registers the device with every stored event. updateDeviceStatusDocument returns at once; a
 * coroutine in the app scope reads all events from the app DAO and calls PushRegistration.register
 * for each of them in turn.
 */
package com.prirero.android.models

import app.Injection
import app.PushRegistration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The device's status as the event nodes know it: the push registration document (platform, app
 * version, push token, device name and id; see [PushRegistration.fetchPushToken]) each stored event
 * holds for this device. A new push token or a diagnostics request writes it again for every event
 * on the device.
 */
object DeviceStatus {

    @JvmStatic
    fun updateDeviceStatusDocument() {
        // The DAO read and the registrations run on the IO dispatcher, so the caller may be the
        // main thread.
        Injection.scope.launch(Dispatchers.IO) {
            val events = Injection.getEventApiClient().database().appDao().events()
            events.forEach { PushRegistration.register(it) }
        }
    }
}

/** The object as decompiled Kotlin callers reach it (DeviceStatus.INSTANCE.updateDeviceStatusDocument()). */
val DeviceStatus.INSTANCE: DeviceStatus get() = this
