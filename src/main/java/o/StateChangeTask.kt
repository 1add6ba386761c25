package o

class StateChangeTask(
    private val holder: ViewStateHolder
) : Runnable {
  override fun run() {
    // The state is set first, so the delayed action, which runs 500 ms later, sees the new state.
    holder.state.setState(4)

    holder.view.postDelayed(DelayedViewTask(holder), 500L)
  }
}
