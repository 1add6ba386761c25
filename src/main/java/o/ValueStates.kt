/*
 * Holds one Int and four Float Compose states, each starting at zero. Reading them in composition
 * makes later writes trigger recomposition.
 */
package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ValueStates {
  val intState: MutableState<Int> =
    mutableStateOf(0)
  val firstFloatState: MutableState<Float> =
    mutableStateOf(0.0f)
  val secondFloatState: MutableState<Float> =
    mutableStateOf(0.0f)
  val thirdFloatState: MutableState<Float> =
    mutableStateOf(0.0f)
  val fourthFloatState: MutableState<Float> =
    mutableStateOf(0.0f)
}
