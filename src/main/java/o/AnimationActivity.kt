/*
 * Paired interaction events in which a Stopped points back to its Started. This lets collectors
 * remove exactly the start that matches.
 */
package o

import androidx.compose.foundation.interaction.Interaction

/**
 * An activity that starts and later stops (a hover or focus interaction); the collectors count the
 * started ones that have not stopped yet.
 */
public sealed interface AnimationActivity : Interaction {
    /** Compared by identity: the Stopped event carries the very instance that started. */
    public class Started : AnimationActivity

    public class Stopped(public val target: Started) : AnimationActivity
}
