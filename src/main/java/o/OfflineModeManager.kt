/*
 * Maps offline-mode requests onto OfflineModeSwitch. setOffline inverts its flag before calling
 * update, and switches run in one supervisor scope on the main dispatcher. SetOnlineJob applies a
 * switch and, when going online, also refreshes the connectivity mapper.
 */
package o

import app.Injection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The offline-mode switch ([OfflineModeSwitch]) under the names the offline screens use:
 * `offlineManager()` (OfflineStateReceiver records that the app goes on offline when the offline
 * dialog can't be shown) and `connectionModeManager()` (the dialog's action that goes back online).
 */
fun Injection.offlineManager(): OfflineModeSwitch = ConnectivityFeature.controller()

/** Going offline turns the switch off; going back online turns it on. */
fun OfflineModeSwitch.setOffline(offline: Boolean) = update(!offline)

/**
 * The scope switches run in: it outlives the screen that asked (the dialog is dismissed right
 * after), and one failed switch doesn't cancel the others.
 */
val OfflineModeSwitch.scope: CoroutineScope
    get() = switchScope

/**
 * Created once at file level and shared by every switch. Main.immediate runs launched work at once
 * when the caller is already on the main thread, instead of posting it.
 */
private val switchScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/**
 * Switches the app to online ([online] true) or offline; going online asks the connectivity monitor
 * to probe the event's node again, so the screens follow the network as it really is.
 */
class SetOnlineJob(
    private val switch: OfflineModeSwitch,
    private val online: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The two negations cancel: online true ends as update(true), and online false as
        // update(false).
        switch.setOffline(!online)
        if (online) {
            Injection.getConnectivityMapper().refresh()
        }
    }
}
