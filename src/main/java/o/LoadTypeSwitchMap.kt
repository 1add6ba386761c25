package o

import androidx.paging.LoadType

/**
 * Maps [LoadType] ordinals to the case numbers of a switch over the load type.
 */
object LoadTypeSwitchMap {
    @JvmField
    val `$SwitchMap$androidx$paging$LoadType` = IntArray(LoadType.values().size)

    init {
        `$SwitchMap$androidx$paging$LoadType`[LoadType.REFRESH.ordinal] = 1
        `$SwitchMap$androidx$paging$LoadType`[LoadType.PREPEND.ordinal] = 2
        `$SwitchMap$androidx$paging$LoadType`[LoadType.APPEND.ordinal] = 3
    }
}
