/*
 * Turns raw row maps into typed row infos, using the render type each row names in the nav doc.
 * Rows can be converted one at a time or streamed as a flow. Bounds is a nested value holder for a
 * Rect's four edges.
 */
package app

import android.graphics.Rect

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class RowInfoLoader<out I : BaseRowInfo>(val navDoc: RenderableNavDoc, val rows: List<Map<String, Any>>) {
	constructor(navDoc: RenderableNavDoc) : this(navDoc, emptyList())

	/**
	 * With no rows this returns emptyFlow and skips flowOn. Otherwise rows are emitted in list
	 * order, and any row that yields null is dropped.
	 */
	fun flowRows(dispatcher: CoroutineDispatcher): Flow<I> {
		return when {
			rows.isEmpty() -> emptyFlow()
			else -> flow {
				rows.forEach { toRow(it)?.let { emit(it) } }
			}.flowOn(dispatcher)
		}
	}

	/**
	 * Null when the render type gives no calculator or the calculator returns null.
	 */
	fun toRow(values: Map<String, Any?>): I? =
		rowCalculator(values)?.preCalculateRow(RenderValues(values))

	// A missing "agenda_type" is looked up as an empty type name
	private fun rowCalculator(values: Map<String, Any?>) =
		navDoc.getRowRenderType(values["agenda_type"]?.toString() ?: "").getRowInfoCalculator<I>(navDoc)

	/**
	 * Its fields are mutable but take part in equals and hashCode, so changing one changes its
	 * hash.
	 */
	class Bounds private constructor(var left: Int, var top: Int, var right: Int, var bottom: Int) {
		constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			other as Bounds
			if (left != other.left) return false
			if (top != other.top) return false
			if (right != other.right) return false
			return bottom == other.bottom
		}

		// For [1,2,3,4] this gives ((1*31+2)*31+3)*31+4 = 31810.
		override fun hashCode(): Int {
			var result = left
			result = 31 * result + top
			result = 31 * result + right
			result = 31 * result + bottom
			return result
		}

		override fun toString(): String {
			return "Bounds { [${left},${top},${right},${bottom}] }"
		}
	}
}
