/*
 * Single shared BaseItem instance that adds no members of its own.
 */
package o

object EmptyItem : BaseItem() {
}
