// Stand-in for the string decoders of the app's protection runtime that were renamed into
// BottomSheetBehavior (`write`, the table `ResultReceiver`), which is not rebuilt. Nothing here
// decodes: the decoders throw and the encoded table is empty.
package o

private fun hiddenTable(): Nothing = throw UnsupportedOperationException("hidden class table not present")

object SheetBehaviorDecoders {
    @JvmField val ResultReceiver: ByteArray = byteArrayOf()

    @JvmStatic fun write(key: Int, offset: Int, rotation: Byte, length: Short, count: Int, out: Array<Any?>): Unit = hiddenTable()
    @JvmStatic fun write(key: Byte, offset: Byte, length: Byte, out: Array<Any?>): Unit = hiddenTable()
}
