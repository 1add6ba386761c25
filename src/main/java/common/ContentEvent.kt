package common

/**
 * An event about the content shown on a screen, such as [NewContentAvailable].
 */
abstract class ContentEvent
