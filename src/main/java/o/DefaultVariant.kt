package o

/**
 * A single shared Variant instance that adds no members of its own.
 */
object DefaultVariant : Variant()
