/*
 * Sets the repository's state holder to state 3 unless it already holds it.
 */
package o

class StateUpdateRunnable(
    private val stateRepository: StateRepository
): Runnable {

    override fun run() {
        if (stateRepository.stateHolder.currentState != 3) {
            stateRepository.stateHolder.updateState(3)
        }
    }
}
