/*
 * Declares an interface whose companion holds only a private identity function.
 */
package app

interface MetricsCalculator {
    companion object {
        private val identity: (MetricsCalculator) -> MetricsCalculator = { it }
    }
}
