/*
 * Running this callback triggers the listener held by the given DirtyHolder.
 */
package o

class DirtyHolderCallback(private val dirtyHolder: DirtyHolder) : HolderCallback {

  override fun run() {
    dirtyHolder.listener.trigger()
  }
}
