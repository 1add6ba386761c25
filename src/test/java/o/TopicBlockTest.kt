/*
 * Builds comment JSON with an optional nested comment, reads it as InlineBlockInfo and feeds it to
 * TopicBlock's add, remove and update methods, each of which returns a block. Tests compare blocks
 * by identity to show when a call changed nothing. Each comment's elements are flattened to text:
 * an author element as title/author id, a text element as its text, and anything else by its id.
 * Both tests build on the empty topic t1.
 */
package o

import blocks.CommentAuthorElement
import blocks.CommentTextElement
import blocks.FeedBlock
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The feed topic's model (the first commit's o.TopicBlock and o.InlineBlock on blocks.FeedBlock /
 * BlockElement): a comment added to a topic is one InlineBlock holding its author line, text and its own
 * inline blocks; it is added once and its nested block removed; a list update of a comment replaces its
 * inline blocks and drops its placeholders. (CommentBlockTest covers a comment block's replies; the
 * topic's own `update` decodes its actions key in protection code, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopicBlockTest {
    private val mapper = ObjectMapperFactory.getObjectMapper()

    /**
     * The nested text is inserted raw into inline_blocks, so several comments need commas between
     * them.
     */
    private fun comment(id: String, author: String, text: String, nested: String = "") = """{"id":"$id","type":"comment",
        "author_id":"u-$author","data":{"content":{"title":"$author","description":"$text","inline_blocks":[$nested]}}}"""

    private fun info(json: String) = mapper.readValue(json, InlineBlockInfo::class.java)

    /**
     * Only the InlineBlock elements are kept; other kinds of elements in the topic are left out.
     */
    private fun FeedBlock.comments() = data.filterIsInstance<InlineBlock>().toList()

    /**
     * A nested InlineBlock shows only as its id, so its contents are checked separately.
     */
    private fun InlineBlock.texts() = data.map {
        when (it) { is CommentAuthorElement -> "${it.title}/${it.authorId}"; is CommentTextElement -> it.text; else -> it.id }
    }.toList()

    /**
     * Empty and with no actions; the tests derive new blocks from it and never change it.
     */
    private val topic = TopicBlock("t1", emptySequence(), NullNode.instance, null, false)

    @Test
    fun aCommentIsOneInlineBlockAddedOnceWhoseNestedBlockIsRemoved() {
        val added = topic.addElement("c1", info(comment("c1", "Ada", "Hi", comment("n1", "Ben", "Yo"))))
        val c1 = added.comments().single()
        assertEquals("c1", c1.id)
        // Author line first, then the text, then the nested comment's block, in its inline_blocks
        // order.
        assertEquals(listOf("Ada/u-Ada", "Hi", "n1"), c1.texts())
        assertEquals(listOf("Ben/u-Ben", "Yo"), c1.data.filterIsInstance<InlineBlock>().single().texts())
        assertSame("a comment the topic holds is not added again", added, added.addElement("c1", info(comment("c1", "Ada", "Again"))))
        // An id found inside a held comment counts as held too.
        assertSame("nor one found inside it", added, added.addElement("n1", info(comment("n1", "Ben", "Again"))))

        // Removing the nested id reaches inside c1.
        val removed = added.removeElement("n1")
        assertEquals(listOf("Ada/u-Ada", "Hi"), removed.comments().single().texts())
        assertTrue(removed.removeElement("c1").comments().isEmpty())
        assertSame("an unknown element changes nothing", removed, removed.removeElement("zz"))
    }

    @Test
    fun aListUpdateReplacesTheCommentsInlineBlocksAndDropsItsPlaceholders() {
        val added = topic.addElement("c1", info(comment("c1", "Ada", "Hi", comment("n1", "Ben", "Yo"))))
        val c1 = added.comments().single()
        // A placeholder is appended after the comment's elements, to show that the update drops
        // it.
        val waiting = TopicBlock("t1", sequenceOf(c1.copy(data = c1.data + InlineBlockPlaceholder("more"))), NullNode.instance, null, false)

        // A plain list of maps, which is the form of the update payload passed to updateElement.
        val list = mapper.readValue("[${comment("n2", "Cy", "One")},${comment("n3", "Di", "Two")}]", List::class.java)
        val updated = waiting.updateElement("c1", list).comments().single()
        assertEquals("the author and text keep their place", listOf("Ada/u-Ada", "Hi", "n2", "n3"), updated.texts())
        assertEquals(listOf("Cy/u-Cy", "One"), updated.data.filterIsInstance<InlineBlock>().first().texts())

        val unreadable = waiting.updateElement("c1", "not a list").comments().single()
        assertEquals("an unreadable update leaves no inline blocks", listOf("Ada/u-Ada", "Hi"), unreadable.texts())
        // An id the topic doesn't hold returns the same block.
        assertSame(waiting, waiting.updateElement("zz", list))
        assertSame("a comment without id adds nothing", topic, topic.addElement("c9", info("""{"type":"comment"}""")))
    }
}
