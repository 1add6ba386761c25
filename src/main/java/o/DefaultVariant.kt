/*
 * Provides one shared Variant instance that adds nothing of its own.
 */
package o

import cardblock.Variant

internal object DefaultVariant : Variant()
