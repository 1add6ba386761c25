package o

/** Compose's animation spec under its renamed name. */
typealias setImplementationMode<T> = androidx.compose.animation.core.AnimationSpec<T>
