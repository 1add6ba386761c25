/*
 * Throwable callback built with a meeting navigation presenter; invoking it reads the error's
 * message.
 */
package o

class MeetingNavErrorLogger(host: MeetingNavPresenter) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.message
    }
}
