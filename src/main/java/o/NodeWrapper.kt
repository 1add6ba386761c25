/*
 * Interface for placing one Node inside another, usable in infix form.
 */
package o

interface NodeWrapper {

    infix fun wrap(inner: Node): Node
}
