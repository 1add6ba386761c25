/*
 * Defines the transition interactions: a start carries a Long value, and a finish or cancel points
 * back to the start it ends.
 */
package o

import androidx.compose.foundation.interaction.Interaction

public sealed interface AnimationValueSource : Interaction {
    public class Cancelled(public val target: Started) : AnimationValueSource
    public class Started private constructor(public val value: Long) : AnimationValueSource {
        public constructor(value: Long, marker: Byte) : this(value)
    }
    public class Finished(public val target: Started) : AnimationValueSource
}
