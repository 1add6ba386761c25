/*
 * Throwable callback that passes a failed meeting creation to the presenter with the error's
 * message, which may be null.
 */
package o

class MeetingNavErrorWriter(private val host: MeetingNavPresenter) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        host.onCreateMeetingFailed(throwable.message)
    }
}
