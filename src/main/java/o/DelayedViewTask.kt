/*
 * Runnable that passes the holder's view to ViewActions.handle when run.
 */
package o

class DelayedViewTask(
    private val holder: ViewStateHolder
) : Runnable {
  override fun run() {
    ViewActions.handle(holder.view)
  }
}
