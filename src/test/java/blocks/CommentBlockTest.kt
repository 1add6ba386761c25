/*
 * Tests how CommentBlock's replies change under addElement, updateElement, removeElement and
 * update. Each call returns a block: a new one when something changed, the same instance when
 * nothing did. The test checks identity with assertSame as well as the content. Replies are built
 * from JSON as InlineBlockInfo, and the block turns them into InlineBlock elements. Those elements
 * hold text, author and actions elements that the helpers pick out by type.
 */
package blocks

import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.InlineBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A comment block's replies as the feed's live notifications change them: an inline block added as a
 * reply (o.InlineBlock, its elements read from its `data.content`, with its buttons and author), the same
 * reply not added twice, an answer added under a reply and removed, the reply removed; an inline block
 * with no id adds nothing. (The block's own `update` decodes its actions key in protection code,
 * README: it leaves the block as it is.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommentBlockTest {
    private val mapper = ObjectMapperFactory.getObjectMapper()

    /**
     * A null id leaves the id key out entirely. Every reply is a comment by u7 with one right-side
     * Like action.
     */
    private fun reply(id: String?, description: String): InlineBlockInfo = mapper.readValue(
        """{${id?.let { "\"id\":\"$it\"," } ?: ""}"type":"comment","author_id":"u7",
           "data":{"content":{"title":"Ada","description":"$description"},"actions":{"right":[{"label":"Like","action":{"path":"like"}}]}}}""",
        InlineBlockInfo::class.java
    )

    /**
     * The block's inline-block elements in order; elements of other kinds are skipped.
     */
    private fun FeedBlock.replies() = data.filterIsInstance<InlineBlock>().toList()

    /**
     * Fails unless the reply holds exactly one text element.
     */
    private fun InlineBlock.text() = data.filterIsInstance<CommentTextElement>().single().text

    @Test
    fun repliesAreAddedOnceAnsweredAndRemoved() {
        // Blocks behave as values: adding to empty leaves empty itself without replies.
        val empty = CommentBlock("c1", emptySequence(), NullNode.instance, null, false, "u1")
        val added = empty.addElement("r1", reply("r1", "Nice"))
        val r1 = added.replies().single()
        val author = r1.data.filterIsInstance<CommentAuthorElement>().single()
        assertEquals(listOf("r1", "Nice", "Ada", "u7"), listOf(r1.id, r1.text(), author.title, author.authorId))
        assertEquals("Like", r1.data.filterIsInstance<CommentActionsElement>().single().rightActions.single().label)
        assertTrue("the block itself stays as it was", empty.replies().isEmpty())

        // An id already present returns the same instance, even when the new content differs.
        assertSame("a reply the block holds is not added again", added, added.addElement("r1", reply("r1", "Again")))

        // Updating r1 with reply r2 nests r2 inside r1 as its answer rather than replacing r1.
        val answered = added.updateElement("r1", reply("r2", "Thanks"))
        val r2 = answered.replies().single().data.filterIsInstance<InlineBlock>().single()
        assertEquals(listOf("r2", "Thanks"), listOf(r2.id, r2.text()))
        assertSame("an unknown element changes nothing", answered, answered.updateElement("r9", reply("r9", "x")))

        // Removing r2 finds it nested under r1 and leaves r1 without an answer.
        val unanswered = answered.removeElement("r2")
        assertTrue(unanswered.replies().single().data.none { it is InlineBlock })
        val removed = unanswered.removeElement("r1")
        assertTrue(removed.replies().isEmpty())
        // Removing an id that is no longer present returns the same instance.
        assertSame(removed, removed.removeElement("r1"))
    }

    @Test
    fun aReplyWithoutIdOrAnotherValueAddsNothingAndUpdateLeavesTheBlock() {
        val block = CommentBlock("c1", emptySequence(), NullNode.instance, null, false, "u1")
        assertSame(block, block.addElement("r2", reply(null, "No id")))
        // A value that is not InlineBlockInfo is ignored and returns the same block.
        assertSame(block, block.addElement("r3", "not an inline block"))
        val withReply = block.addElement("r1", reply("r1", "Nice"))
        // An update for another id gives a new instance that keeps the same replies.
        val elsewhere = withReply.update("other", null, null, mapper)
        assertNotSame(withReply, elsewhere)
        assertEquals(withReply.replies(), elsewhere.replies())
        assertSame("its actions key is protection code", withReply, withReply.update("c1", mapOf("description" to "New"), emptyMap<String, Any>(), mapper))
    }
}
