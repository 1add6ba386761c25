/*
 * Declares four text properties, three mutable and one read-only, for implementers.
 */
package app

interface StringHolder {
    var iconText: String
    var readText: String
    var remoteActionText: String
    val audioAttributesText: String
}
