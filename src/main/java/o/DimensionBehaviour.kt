/*
 * Joins a coroutine scope and a send channel into one type for values of T.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

interface DimensionBehaviour<T> : CoroutineScope, SendChannel<T>
