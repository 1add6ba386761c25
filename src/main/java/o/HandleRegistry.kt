package o

/** Hands out handles that the holder gives back with [Handle.release]. */
interface HandleRegistry {
    interface Handle {
        fun release()
    }
}
