package o

/** One item of a content list (a message, a topic...), known by its id. */
internal abstract class ContentItem(open val id: String)
