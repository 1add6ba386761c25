/*
 * Pairs each network result with a fixed email, producing the (email, result) shape that
 * AccountExistsHandler consumes.
 */
package o

import com.prirero.android.models.result.NetworkResult

class EmailResultPairer(private val email: String) : Function1<NetworkResult<*>, Pair<String, NetworkResult<*>>> {
    override fun invoke(result: NetworkResult<*>) = Pair(email, result)
}
