/*
 * A base value type with a factory interface that builds a value for each request, plus one shared
 * default instance created along with the class.
 */
package o

/** A value built for a [ResultRequest]; [DEFAULT] is the shared value used when nothing else applies. */
open class ResultValue {
    fun interface Factory {
        fun create(request: ResultRequest): ResultValue
    }

    companion object {
        @JvmField
        val DEFAULT = ResultValue()
    }
}

/** A request a [ResultValue.Factory] builds a value for. */
interface ResultRequest
