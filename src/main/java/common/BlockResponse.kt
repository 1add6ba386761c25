package common

/**
 * A cached server response row (the `responses` table) as the block loaders read it: its JSON is
 * the row's responseJson.
 */
typealias BlockResponse = o.DBCachedResponse
