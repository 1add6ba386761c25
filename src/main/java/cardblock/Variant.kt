package cardblock

/** How a card element is drawn; DefaultVariant is the plain one. */
internal abstract class Variant
