/*
 * Immutable location suggestion whose toString prints all its fields under the label Location
 * rather than the class name.
 */
package o

data class LocationSuggestion(
    val id: String,
    val title: String,
    val subtitle: String,
    val isSelected: Boolean,
    val capacity: Int
) {
    override fun toString(): String =
        "Location(id=$id, title=$title, subtitle=$subtitle, isSelected=$isSelected, capacity=$capacity)"
}
