package app

/** A document opens over a running stream: the player makes way (picture in picture) first. */
object OpenDocumentEffect : UiEffect()
