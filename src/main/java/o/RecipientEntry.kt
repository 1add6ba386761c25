/*
 * Sealed marker interface; Kotlin requires its implementations to be declared in the same module
 * and package.
 */
package o

sealed interface RecipientEntry
