package o

class FlagsItem : StateItem() {
    var isEnabled: Boolean = false
    var isVisible: Boolean = false
}

class UrlItem(val url: String) : StateItem() {

    /**
     * Exposes a [Converter] as a [Mapper].
     */
    class ConvertingMapper private constructor() : Mapper {
        private lateinit var converter: Converter

        constructor(converter: Converter) : this() {
            this.converter = converter
        }

        override fun map(input: Any?): Any? {
            // A non-null input that is not a Converter.Input throws ClassCastException; null is
            // passed through to the converter.
            return converter.convert(input as Converter.Input?)
        }
    }
}

class TextItem : StateItem() {
    var text: String = ""

    // Only requires a payload to be given; nothing is kept from it.
    class PayloadHandler private constructor() {
        constructor(payload: Payload) : this()
    }
}
