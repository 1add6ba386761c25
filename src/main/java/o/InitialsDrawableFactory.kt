/*
 * Hands out initials drawables through one shared factory instance; create passes each string
 * unchanged to InitialsDrawable.create.
 */
package o

import android.graphics.drawable.Drawable

/** Makes the round placeholder of a person without a photo: their initials on a colored disc ([InitialsDrawable]). */
class InitialsDrawableFactory private constructor() {

    fun create(initials: String): Drawable = InitialsDrawable.create(initials)

    companion object {
        @JvmStatic
        val instance = InitialsDrawableFactory()
    }
}
