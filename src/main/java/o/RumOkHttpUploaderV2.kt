package o

object RumOkHttpUploaderV2 : Callback {

    /**
     * Invoking this callback does nothing.
     */
    override fun call() {
    }
}
