/*
 * A read-only map of named entries, each holding a value and an optional memory-cache key, that
 * can be iterated as key–entry pairs; the Builder either starts from an empty insertion-ordered
 * map or copies an existing instance's map.
 */
package o

data class Parameters private constructor(private val entries: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {

  constructor() : this(emptyMap())

  companion object {
    @JvmField
    val EMPTY = Parameters()
  }

  override fun iterator(): Iterator<Pair<String, Entry>> {
    return entries.map { it.key to it.value }.iterator()
  }

  data class Entry(var value: Any? = null, var memoryCacheKey: String? = null)

  class Builder {
    val map: MutableMap<String, Entry>;

    constructor() {
      map = LinkedHashMap();
    }

    constructor(parameters: Parameters) {
      // The map is copied, but the Entry objects stay shared, and their fields are mutable.
      map = parameters.entries.toMutableMap()
    }
  }

  class Grid(rows: Int, cols: Int) {
    var cells: Array<Table.CellRow> = Array(rows) { Table.CellRow(cols) }
  }
}
