package app

import android.graphics.ImageFormat
import android.telephony.cdma.CdmaCellLocation
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.firebase.messaging.FirebaseMessaging as MessagingClient
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushRegistration {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val storage = PushTokenStorage()

    @JvmStatic
    fun checkRegistration() {
        // Without an initialized event there is no key to register under, so the check is skipped
        // rather than failing.
        if (!AppServices.apiClient().hasEvent()) return
        val event = AppServices.apiClient().event
        val currentVersion = "2.19.1"
        val registeredVersion = storage.appVersions.getString(PushTokenStorage.keyFor(event), null)
        // Register when the event has neither a stored token id nor a queued retry, or when the
        // stored app version differs from this build. A missing stored version counts as
        // different.
        val needsRegister = (!storage.pushTokenIds.contains(PushTokenStorage.keyFor(event))
                && !storage.pendingRegistrations.contains(PushTokenStorage.keyFor(event)))
                || currentVersion != registeredVersion
        if (needsRegister) register(event)
    }

    /**
     * Registers PrireRoEvent with the backend - `/push/register`. It will remember token id after successful
     * registration and won't request the same PUSH token unless the app version is changed.
     *
     * On failure the event is saved for a later attempt.
     */
    fun register(event: PrireRoEvent) {
        // Runs on the IO dispatcher, so callers return at once and learn of failure only through
        // the pending-registration store.
        AppServices.scope.launch(dispatcher) {
            try {
                // The base URL builder is resolved and invoked by reflection.
                val baseUrl = try {
                    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassResolver.resolve(
                        (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 33,
                        KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                        .invoke(null, event.nodeUrl, event.eid) as String
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception, so its cause is rethrown to reach
                    // the catch below with the real error.
                    throw e.cause ?: e
                }
                val endpoint = "$baseUrl/push/register"
                val result = ApiClient.post<PushToken>(
                    AppServices.apiClient(), endpoint, fetchPushToken()
                )
                if (result is NetworkResult.Success) {
                    // on success remote registration - drop to local storage
                    val eid = PushTokenStorage.keyFor(event)
                    // Token id, version and pending entry are written by separate apply calls, so
                    // another thread may briefly see a partial update.
                    storage.pushTokenIds.edit().putString(eid, result.data.pushTokenId).apply()
                    // This must match the version compared in checkRegistration, or every check
                    // will register again.
                    storage.appVersions.edit().putString(eid, "2.19.1").apply()
                    storage.pendingRegistrations.edit().remove(eid).apply()
                }
                if (result is NetworkResult.Error) {
                    ErrorReporter.reportHttpError(result.exception, result.httpCode.toString())
                    // An HTTP error queues the event for retry just like a thrown exception does.
                    storage.savePendingRegistration(event)
                }
            } catch (e: Exception) {
                reportError(e)
                storage.savePendingRegistration(event)
            }
        }
    }

    /**
     * Requests a PUSH token and constructs payload for further registration
     * @return Map, that holds data and the PUSH token in a preformatted way.
     */
    suspend fun fetchPushToken(): Map<String, String> {
        // Use the token provider when present, otherwise fetch the token on the messaging client's executor.
        val firebaseToken = suspendCoroutine<String> { completion ->
            val messaging = MessagingClient.getInstance()
            // FirebaseMessaging.getToken() takes the token provider's task when there is one and
            // otherwise fetches the token on the messaging client's executor; either way the
            // suspension below is resumed exactly once, by success or by failure.
            val tokenTask = messaging.token
            tokenTask
                .addOnSuccessListener { completion.resume(it) }
                .addOnFailureListener { completion.resumeWithException(it) }
        }

        // The app version sent here carries a build suffix and differs from the string stored
        // locally.
        return mapOf(
            "platform" to "android",
            "app_version" to "2.19.1+1",
            "token" to firebaseToken,
            "device_name" to DeviceInfo.getDeviceLongName(),
            "device_id" to DeviceInfo.instance.deviceId(),
            "device_type" to "POD",
            "udid" to "N/A"
        )
    }

    /**
     * Unregisters PrireRoEvent with the backend - `/push/<push-ID>`. It will forget about token if
     * unregistration was successful. `push-ID` will be cleaned up from the local cache.
     */
    fun unregister(event: PrireRoEvent) {
        val eid = PushTokenStorage.keyFor(event)
        // The pending registration is dropped before anything else, so a later restore cannot
        // register an event being removed.
        storage.pendingRegistrations.edit().remove(eid).apply()
        val currentPushId = storage.pushTokenIds.getString(PushTokenStorage.keyFor(event), null)

        // With no stored token id nothing was registered remotely and no request is sent.
        if (currentPushId != null) {
            // The base URL builder is resolved and invoked by reflection.
            val baseUrl = try {
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    31 - packedPosition.compareTo(0L),
                    ViewConfiguration.getLongPressTimeout() shr 16
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, event.nodeUrl, event.eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The token id is part of the path, so the full URL is stored for retry without
            // needing the id later.
            unregisterRemote(eid, "$baseUrl/push/$currentPushId")
        }
    }

    /**
     * Calls the rest API endpoint for unregistering. Trying to backup intent in Local(Prefs) storage if error occurs.
     */
    private fun unregisterRemote(eid: String, url: String) {
        AppServices.scope.launch(dispatcher) {
            try {
                val result = ApiClient.delete<Boolean>(AppServices.apiClient(), url)
                if (result is NetworkResult.Success) {
                    // on success remote unregistration - drop from local storage
                    storage.pendingUnregistrations.edit().remove(eid).apply()
                    // Token id and version are kept until the server confirms the delete, so a
                    // failed call can still be retried.
                    storage.pushTokenIds.edit().remove(eid).apply()
                    storage.appVersions.edit().remove(eid).apply()
                }
                if (result is NetworkResult.Error) {
                    ErrorReporter.reportHttpError(result.exception, result.httpCode.toString())
                    // The complete URL is saved, which lets restore replay the delete without
                    // rebuilding it.
                    storage.savePendingUnregistration(eid, url)
                }
            } catch (e: Exception) {
                reportError(e)
                storage.savePendingUnregistration(eid, url)
            }
        }
    }

    /**
     * Restoring missed intents, captured earlier.
     */
    @JvmStatic
    fun restore() {
        AppServices.scope.launch(dispatcher) {
            // The registration check runs in the background while pending unregistrations are
            // replayed, with no ordering between them.
            checkRegistration()
        }
        // A null result from storage means nothing to replay and the call is skipped.
        storage.allPendingUnregistrations()?.map { (eid, urlPath) ->
            unregisterRemote(eid, "$urlPath")
        }
    }

    /**
     * Pushes all errors into our error reservoir.
     *
     * @param throwable - exception object to be reported
     */
    fun reportError(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }
}
