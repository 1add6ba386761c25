package o

public class FrameCallbackRunnable : Runnable {
    public lateinit var host: TransitionHost

    public constructor(host: TransitionHost) {
        this.host = host
    }

    /**
     * With this constructor host must be assigned before run, or run throws.
     */
    public constructor()

    override fun run() {
        host.dispatchFrame()
    }

    public companion object {
        /**
         * Returns the text without any whitespace characters; the same instance
         * comes back when it is null, empty or contains no whitespace.
         */
        @JvmStatic
        public fun removeWhitespace(text: String?): String? {
            if (text == null || text.length == 0) {
                return text
            }
            val length = text.length
            // The buffer is sized for the worst case of no whitespace; count tracks the filled
            // prefix.
            val chars = CharArray(length)
            var count = 0
            for (i in 0 until length) {
                if (!Character.isWhitespace(text[i])) {
                    chars[count] = text[i]
                    count++
                }
            }
            // Returning the original avoids a copy when nothing was removed, for example "ab"
            // stays the same instance.
            if (count == length) {
                return text
            }
            return String(chars, 0, count)
        }
    }
}
