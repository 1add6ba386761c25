package common

/**
 * The private constructor means subclasses must go through the Byte overload.
 */
abstract class SealedBase private constructor() {
    // Public constructor for subclasses; the byte is not used.
    constructor(b: Byte) : this()
}
