/*
 * Declares one factory that builds a ColorPalette message list holder from press input.
 */
package o

interface PressCallback {
        fun create(first: Boolean, second: Boolean, input: PressInput, value: Int): MessageListHolder<ColorPalette>
    }
