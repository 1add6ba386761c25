/*
 * Clears the host's adapter if one exists, then always calls populate with what.
 */
package o

suspend fun AdapterHost.clearAdapterAndWrite(what: String) {
    adapterOf()?.clear()
    populate(what)
}
