/*
 * Holds a carousel's id, optional action, config and item sequence, and also passes the first
 * three to Element. It defines its own equality, hash and string forms over all four fields.
 */
package o

import com.prirero.android.models.AppScriptInfo

class CarouselElement(
	private val id: String,
	private val action: AppScriptInfo?,
	private val config: CarouselConfig,
	private val data: Sequence<CarouselItem>,
) : Element(id, action, config) {

	override fun id() = id

	override fun action() = action

	fun config() = config

	fun data() = data

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CarouselElement) return false
		if (id() != other.id()) return false
		if (action() != other.action()) return false
		if (config() != other.config()) return false
		// This compares the two Sequence objects with their own equals; the items are not iterated
		// here.
		if (this.data != other.data) return false
		return true
	}

	override fun hashCode(): Int {
		var result = id().hashCode()
		// A null action adds 0 to the hash, which matches equals treating two null actions as
		// equal.
		result = 31 * result + (action()?.hashCode() ?: 0)
		result = 31 * result + config().hashCode()
		result = 31 * result + data.hashCode()
		return result
	}

	override fun toString(): String {
		return "CarouselElement(id=${id()}, action=${action()}, config=${config()}, data=$data)"
	}
}
