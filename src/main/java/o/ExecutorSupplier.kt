/*
 * Hands out a new ExecutorWrapper around its own single-thread executor on every get call, and
 * nests a writer that encodes a packed focus state into a Parcel obtained when the writer is
 * built.
 */
package o

import android.os.Parcel
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ExecutorSupplier() : Providers.ValueProvider<Executor> {
    override fun get(): Executor {
        return ExecutorWrapper(Executors.newSingleThreadExecutor())
    }

    class ParcelWriter {
        @JvmField
        var parcel: Parcel
        constructor() {
            parcel = Parcel.obtain()
        }

        fun writeState(state: Long) {
            val color = ColorPacker.read(state)
            var flags: Int
            when (color) {
                FocusStates.none() -> flags = 0
                FocusStates.active() -> flags = 1
                FocusStates.captured() -> flags = 2
                else -> flags = 0
            }

            // The kind byte is written first; a float read from the same packed state follows only
            // when the kind is not none, so a none state is written as the byte alone.
            parcel.writeByte(flags.toByte())
            if (ColorPacker.read(state) != FocusStates.none()) {
                parcel.writeFloat(ColorPacker.write(state))
            }
        }

        companion object {
            // Shared instance of the enclosing supplier
            internal val instance = ExecutorSupplier()
        }
    }

}
