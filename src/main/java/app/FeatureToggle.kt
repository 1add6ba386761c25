/*
 * A single abstract method, so a Kotlin lambda returning Boolean can implement it.
 */
package app

/** A feature switch read when it is asked (see [featureToggle]). */
fun interface FeatureToggle {
    fun isEnabled(): Boolean
}
