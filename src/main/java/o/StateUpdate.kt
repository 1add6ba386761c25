/*
 * Wraps a given ProviderState in a StateHolder and exposes it unchanged as state.
 */
package o

private class StateUpdate(state: ProviderState) : StateHolder() {

    override val state = state
}
