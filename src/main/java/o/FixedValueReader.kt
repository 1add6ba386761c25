/*
 * Supplies a long value and a column weight, each taken from the base presets with the flag set
 * and wrapped in its own replaceable composer group.
 */
package o

import androidx.compose.runtime.Composer

object FixedValueReader : ValueReader {
    override fun longValue(composer: Composer): Long {
        composer.startReplaceableGroup(2042140174)
        val value = ValueReader.defaultLongValue(ValuePresets.base, true)
        composer.endReplaceableGroup()
        return value
    }

    override fun weight(composer: Composer): ColumnWeight {
        composer.startReplaceableGroup(-1629816343)
        val weight = ValueReader.defaultWeight(ValuePresets.base, true)
        composer.endReplaceableGroup()
        return weight
    }
}
