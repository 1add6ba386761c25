package o

/** Compose's interaction event under the name the press/transition trackers use. */
typealias AnimationEvent = androidx.compose.foundation.interaction.Interaction
