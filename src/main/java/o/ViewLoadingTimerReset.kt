/*
 * On release, detaches the wrapped ControlledView's controller and listener by setting both to
 * null.
 */
package o

class ViewLoadingTimerReset(private val timer: ControlledView) : Releasable {

    override fun release() {
        timer.setController(null)
        timer.setListener(null)
    }
}
