package cardblock

import o.Margin

/** The config of one element of a card; every element has its margins. */
internal abstract class ElementConfig(open val margin: Margin)
