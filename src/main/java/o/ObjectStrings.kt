/*
 * Builds strings of the form "ClassName{name=value, ...}". ToStringHelper appends each add() call
 * as a node in a singly linked list that follows a dummy head, and keeps tail on the last node.
 * toString walks the list in insertion order.
 */
package o

import java.util.Arrays

class ObjectStrings {

    open class ValueNode {
        var value: Any? = null

        var name: String? = null

        var next: ValueNode? = null
    }

    // Node for values added through add(String, Int)
    class IntValueNode: ValueNode()

    class ToStringHelper(

        private val className: String

    ) {

        /**
         * Sentinel node that is never printed; real entries start at head.next.
         */
        private val head: ValueNode = ValueNode()

        public var tail: ValueNode = head

        /**
         * The Int is stored already converted to a String, inside an IntValueNode.
         */
        public fun add(name: String, value: Int): ToStringHelper {

            val valueStr = value.toString()
            val valueNode: ValueNode = IntValueNode()
            tail.next = valueNode
            tail = valueNode

            valueNode.value = valueStr
            valueNode.name = name
            return this
        }

        public fun add(name: String, value: Any?): ToStringHelper {

            val valueNode: ValueNode = ValueNode()
            tail.next = valueNode
            tail = valueNode

            valueNode.value = value
            valueNode.name = name
            return this
        }

        public override fun toString(): String {
            val builder: StringBuilder= StringBuilder(32)
            builder.append(className).append('{')
            var separator = ""

            var valueNode: ValueNode? = head.next
            while (valueNode != null) {
                val value: Any? = valueNode.value

                builder.append(separator)

                if (valueNode.name !=null) {
                    builder.append(valueNode.name!!).append('=')
                }

                // An array is wrapped in a one-element array so that deepToString prints its
                // nested contents, and then the outer brackets are cut off. For example,
                // intArrayOf(1, 2) gives "[[1, 2]]", which is appended as "[1, 2]".
                if (value != null && value.javaClass.isArray) {
                    val objectArray = arrayOf(value)
                    val arrayString = Arrays.deepToString(objectArray)
                    builder.appendRange(arrayString, 1, arrayString.length - 1)

                } else {
                    builder.append(value)
                }

                valueNode = valueNode.next
                // The separator is empty before the first entry and ", " after it, so a helper
                // with no entries yields "ClassName{}".
                separator = ", "
            }
                return builder.append('}').toString()

        }
    }
}
