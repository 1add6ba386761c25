/*
 * Lets web-side callers drive the app's signal service through one entry point: execute reads the
 * "name" parameter and then adds or removes a signal listener, adds or removes a reconnected-event
 * entry, or sends a signal. A registered listener turns each signal it receives into a
 * "webview:notify" broadcast that carries the signal and the listener id. Event entries live in
 * the service's reconnectedEvents map. Exceptions raised during dispatch go to ErrorLogger and are
 * not thrown.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import com.prirero.android.utils.websockets.model.RECONNECTED_SIGNAL_EVENT_TYPE
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import core.AppServices
import common.ErrorLogger
import o.AppWebSocketManager as SignalService

class SignalFunction() : PrireRoFunction() {

    private var sendSignalKey = "sendSignal"
    private var removeEventListenerKey = "removeEventListener"
    private var addEventListenerKey = "addEventListener"
    private var removeSignalListenerKey = "removeSignalListener"
    private var addSignalListenerKey = "addSignalListener"
    /**
     * Public, and reused as keys of the broadcast payload, so the receiver finds the signal and
     * listener id under the same names it sent them.
     */
    var signalKey = "signal"
    private var typeKey = "type"
    var listenerIdKey = "listenerId"

    private var nameKey = "name"

    override fun execute(mFrg: Fragment) {
        val service = AppServices.signalService()

        try {
            // Null parameters become an empty map, so every lookup below yields null and no branch
            // acts.
            val parameters = parameters ?: mapOf()

            val type = parameters[typeKey] as? String
            val listenerId = parameters[listenerIdKey] as? String
            val signal = parameters[signalKey] as? Map<String, Any?>
            // Left untyped, so only a String equal to one of the name keys matches a branch; any
            // other value does nothing.
            val functionName = parameters[nameKey]

            if (functionName == addSignalListenerKey) {
                if (type != null && listenerId != null) {
                    service.addListener(object : SignalService.SignalListener(listenerId, type) {
                        override fun onSignalReceived(signal: Map<String, Any>) {
                            super.onSignalReceived(signal)
                            val intent = Intent("webview:notify")
                            val eventData = mapOf<String, Any>(
                                    signalKey to signal,
                                    listenerIdKey to listenerId
                            )
                            // Copied into a HashMap, which is Serializable, so it can go into the
                            // intent extra.
                            intent.putExtra("webview:data", HashMap(eventData))
                            AppServices.broadcaster().sendBroadcast(intent)
                        }
                    })
                }
            } else if (functionName == removeSignalListenerKey) {
                if (type != null && listenerId != null) {
                    // Removal gets a new listener object built from the same id and type, not the
                    // object added earlier.
                    service.removeListener(object : SignalService.SignalListener(listenerId, type) {})
                }
            } else if (functionName == addEventListenerKey) {
                if (type != null && listenerId != null) {
                    if (SignalEventType.fromString(type) == SignalEventType.RECONNECTED) {
                        // Only the reconnected type is stored, under type followed directly by
                        // listener id; for example, type "x" and id "7" give key "x7".
                        service.reconnectedEvents[type + listenerId] = ReconnectedSignalEvent(listenerId)
                    }
                }
            } else if (functionName == removeEventListenerKey) {
                if (type != null && listenerId != null) {
                    // Matches on the parsed event's type constant, where the add branch compares
                    // enum values.
                    if (SignalEventType.fromString(type).type == RECONNECTED_SIGNAL_EVENT_TYPE) {
                        service.reconnectedEvents.remove(type + listenerId)
                    }
                }
            } else if (functionName == sendSignalKey) {
                if (signal != null)
                    service.send(signal as Map<String, Any>)
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }
}
