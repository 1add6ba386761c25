/*
 * Holds one cached response: endpoint, ID string, parameter hash and optional JSON.
 */
package o

data class DBCachedResponse(
    var endPoint: String = "",
    var appEIDPID: String = "",
    val paramsHash: Int = 0.hashCode(),
    val responseJson: String? = null
)
