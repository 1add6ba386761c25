/*
 * Sealed base whose subtypes supply a coil ImageRequest and Drawable.
 */
package o

import android.graphics.drawable.Drawable

sealed class WordTask private constructor() {
    abstract fun assoc(): coil.request.ImageRequest

    abstract fun drawable(): Drawable

}
