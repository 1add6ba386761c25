package o

import com.fasterxml.jackson.databind.JsonNode

/** A block of a blocks screen: its id, the blocks it holds and its theme. */
abstract class Block(
    open val id: String,
    val children: Sequence<Block>,
    open val theme: JsonNode,
)

/** A block that shows content of its own (a header, a text) rather than only holding others. */
abstract class ContentBlock(
    id: String,
    children: Sequence<Block>,
    theme: JsonNode,
) : Block(id, children, theme)
