package common

/**
 * A cached server response row (the `responses` table) as the response flows of the lists and
 * conversations read it.
 */
typealias LoadResult = o.DBCachedResponse
