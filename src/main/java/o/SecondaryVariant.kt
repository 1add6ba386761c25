package o

/**
 * A single shared instance, so two references to this variant are always the same object.
 */
object SecondaryVariant : Variant()
