/*
 * Handles an activation error. When the host is unknown and a stored event exists, it reports the
 * event and, if allowed, sends an offline sync. Otherwise it maps the error to a status code on
 * the owner.
 */
package activation

import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.tasks.BackEndTask
import java.net.UnknownHostException

internal class ApplicationIdCheck(private val error: Throwable, private val owner: ActivationController, private val attempts: Int?, private val flag: Boolean) {
    suspend fun invokeSuspend() {
        // When the host is unreachable, pass the stored event on and try an offline sync with the current nav doc.
        if ((error is UnknownHostException) && mapperTransaction() != null) {
            (mapperTransaction() as PrireRoEvent?)?.let { event ->
                CrashReportsFeature.eventReporter().report(event)
                ActivationController.loadNavDoc()?.let {
                    // The early return skips status mapping, so a hand-off to offline sync leaves
                    // the owner's status unchanged.
                    if (ActivationController.syncCheckerOf(owner).check()) {
                        owner.send(OfflineSync(it))
                        return
                    }
                }
            }
        }

        // A mapped back-end exception supplies its own code. Without one, status 1105 is set and
        // reported.
        val backEndException: BackEndTask.BackEndException? = ActivationController.mapBackEndException(owner, error, attempts, flag)
        if (backEndException != null) {
            owner.setStatus(backEndException.code)
        } else {
            owner.setStatus(1105)
            ActivationController.reportError(owner, 1105, "instantiation.activation_assistance", flag)
        }
    }

    /**
     * Runs the event client block inside a Room transaction on that client's database. The caller
     * casts the result to a nullable event.
     */
    private suspend fun mapperTransaction(): Any? {
        val eventApiClient = ActivationController.eventApiClientOf(owner)
        return TransactionRunner.withTransaction(
            eventApiClient.database as RoomDatabase,
            EventApiClientBlock(eventApiClient, null)
        )
    }
}
