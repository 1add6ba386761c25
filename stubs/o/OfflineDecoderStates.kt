// Stand-in for two state holders of the app's protection runtime, which is not rebuilt (the
// decoders of OfflineHomeFragment use them): plain fields as the decoders use them. The key
// schedule and round function of the block decoder throw; nothing decodes.
package o

private fun hiddenTable(): Nothing = throw UnsupportedOperationException("hidden class table not present")

/** State of the character decoder: position, current character and rotation. */
class setProgressAsync {
    @JvmField var write = 0
    @JvmField var read = '\u0000'
    @JvmField var AudioAttributesCompatParcelizer = 0
}

/** State of the block decoder: block index and the two halves of the block. */
class setUsed {
    @JvmField var read = 0
    @JvmField var RemoteActionCompatParcelizer = 0
    @JvmField var IconCompatParcelizer = 0

    companion object {
        @JvmStatic fun write(schedule: IntArray): Unit = hiddenTable()
        @JvmStatic fun write(half: Int): Int = hiddenTable()
    }
}
