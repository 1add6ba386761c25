package o

class DeferredInitializerCoroutine internal constructor(
  val state: Function0State<*, *> // Keep a reference to the owning state
) : suspend (Any?) -> Any? {
  /**
   * Runs the state's initializer directly and ignores scope; throws if none is set.
   */
  override suspend fun invoke(scope: Any?): Any? = state.initializer!!.invoke()
}
