/*
 * Provides one shared Variant instance that overrides nothing from Variant.
 */
package cardblock

internal object DefaultVariant : Variant()
