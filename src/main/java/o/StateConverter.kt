/*
 * Pairs functions that convert values to and from a preview stream state.
 */
package o

import androidx.camera.view.PreviewView

interface StateConverter<T, V : PreviewView.StreamState> {
    fun toState(): Function1<T, V>

    fun fromState(): Function1<V, T>
}
