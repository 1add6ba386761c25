/*
 * Four fixed singleton cases of a sealed resource schema kind.
 */
package o

sealed class ResourceSchemaType {
    object Primary : ResourceSchemaType()
    object Secondary : ResourceSchemaType()
    object Tertiary : ResourceSchemaType()
    object Quaternary : ResourceSchemaType()
}
