package common

/**
 * valueState and pendingState both start at initialState, and flagState starts false.
 */
public class StateHolder<S> public constructor(
  /**
   * The initial state.
   */
  initialState: S
) {
  @JvmField
  public val valueState: ObservableValue<S> = ObservableValues.create(initialState, null)

  @JvmField
  public val pendingState: ObservableValue<S> = ObservableValues.create(initialState, null)

  @JvmField
  internal val flagState: ObservableValue<Boolean> = ObservableValues.create(false, null)
}
