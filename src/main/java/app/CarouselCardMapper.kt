/*
 * Turns a card block's embedded data into a carousel item in one stateless pass. Each element
 * becomes readers for the given author flag. The card action becomes app script info, built from
 * its path and its parameters converted to a string-keyed map.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.CarouselItem

/** Maps the cards of a carousel element, each with its own elements, as the feed draws them. */
internal object CarouselCardMapper {

    /**
     * The card [info] as a carousel item: its elements mapped one by one (CardElementMapper), and
     * its card action, if it names a script path.
     */
    fun mapBlock(info: CardBlockInfo, isAuthor: Boolean): CarouselItem {
        val data = info.embeddedBlockData
        // A block with no embedded data, or with no elements, yields an empty element list rather
        // than failing.
        val elements = data?.elements.orEmpty().map { it.createReaders(isAuthor) }
        // A null or empty action path gives no action, even when parameters exist. Parameters go
        // through the shared Jackson mapper only when non-null; otherwise null is passed.
        val action = data?.cardBlockAction?.takeIf { !it.actionPath.isNullOrEmpty() }?.let {
            AppScriptInfo.fromPathAndParams(
                it.actionPath,
                it.actionParams?.let { params ->
                    ObjectMapperFactory.getObjectMapper().convertValue(params, object : TypeReference<Map<String?, Any?>>() {})
                }
            )
        }
        // A card without an id still yields an item.
        return CarouselItem(info.id ?: "", elements, action)
    }
}
