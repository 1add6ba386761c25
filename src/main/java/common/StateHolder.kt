/*
 * Groups three Compose mutable states. Value and pending both start at the initial state, and an
 * internal flag starts false.
 */
package common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public class StateHolder<S> public constructor(
  /**
   * The initial state.
   */
  initialState: S
) {
  @JvmField
  public val valueState: MutableState<S> = mutableStateOf(initialState)

  @JvmField
  public val pendingState: MutableState<S> = mutableStateOf(initialState)

  @JvmField
  internal val flagState: MutableState<Boolean> = mutableStateOf(false)
}
