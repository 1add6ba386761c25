/*
 * Only a contract is given here, with no implementation. Path strings go in, optionally with an
 * id, a data string or a parameter map, and strings come out; params returns a parameter map and
 * update takes one.
 */
package o

/**
 * UrlBuilder is responsible for building URLs from API endpoint paths and params
 */
interface UrlBuilder {
    fun params(): Map<String, Any>
    fun resolve(path: String): String
    fun resolve(path: String, id: String): String
    fun resolve(path: String, params: Map<String, Any>): String
    fun expand(path: String): String
    fun url(path: String): String
    fun url(path: String, params: Map<String, Any>): String
    fun url(path: String, data: String, params: Map<String, Any>): String
    fun format(params: Map<String, Any>, encode: Boolean): String
    fun format(key: String, vararg params: Any): String
    fun update(params: Map<String, Any>)
}
