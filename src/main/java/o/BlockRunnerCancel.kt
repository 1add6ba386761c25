/*
 * Singleton whose string form is a fixed coil request-data label.
 */
package o

object BlockRunnerCancel {
    override fun toString(): String {
        return "coil.request.NullRequestData"
    }
}
