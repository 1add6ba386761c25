package o

class ValueStates {
  /**
   * Five independent states, all starting at zero: one Int and four Float.
   */
  val intState: MutableValue =
    ComposeSupport.stateOf(0, null)
  val firstFloatState: MutableValue =
    ComposeSupport.stateOf(0.0f, null)
  val secondFloatState: MutableValue =
    ComposeSupport.stateOf(0.0f, null)
  val thirdFloatState: MutableValue =
    ComposeSupport.stateOf(0.0f, null)
  val fourthFloatState: MutableValue =
    ComposeSupport.stateOf(0.0f, null)
}
