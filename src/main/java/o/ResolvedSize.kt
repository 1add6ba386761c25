package o

/** Another name callers use for [o.SizeValue] (the size a size source resolves to). */
typealias ResolvedSize = o.SizeValue
