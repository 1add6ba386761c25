package o

// The Markwon plugin type under its renamed name.
typealias MemoryVitalReader = io.noties.markwon.MarkwonPlugin
