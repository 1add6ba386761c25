/*
 * Function object that pairs each incoming result with the fixed value given at construction.
 */
package app

import com.prirero.android.models.result.NetworkResult

class ResetPasswordResultMapper(
    private val value: String
) : (NetworkResult<*>) -> Pair<String, NetworkResult<*>> {
    override fun invoke(result: NetworkResult<*>): Pair<String, NetworkResult<*>> {
        return Pair(value, result)
    }
}
