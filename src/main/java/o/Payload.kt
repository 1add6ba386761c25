/*
 * Sealed message types; each new instance takes a random Long id from a fresh UUID's high bits.
 */
package o

import java.util.UUID

sealed class Payload(val id: Long) {

    constructor() : this(UUID.randomUUID().mostSignificantBits)

    object Ready : Payload()

    data class JsData(val js: String) : Payload()

    data class UrlData(val url: String) : Payload()

    object Closed : Payload()

}
