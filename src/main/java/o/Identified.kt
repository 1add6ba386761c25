/*
 * Each subclass instance gets a Long id from a random UUID's upper 64 bits.
 */
package o

import java.util.UUID

internal sealed class Identified(
    val id: Long = UUID.randomUUID().mostSignificantBits
)
