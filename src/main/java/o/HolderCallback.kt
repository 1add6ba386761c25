package o

/** A callback run on behalf of a holder. */
interface HolderCallback {
    fun run()
}
