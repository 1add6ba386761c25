/*
 * Names three load stages, Idle, Loading and Done, none carrying data.
 */
package o

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Done : LoadState()
}
