/*
 * Orders form entries by their field values alone, ignoring keys; compareValues places a null
 * field before any non-null one.
 */
package o

import com.prirero.android.models.ActivationInfo
import kotlin.Pair

/**
 * Orders form entries by their field.
 */
class FieldPairComparator : Comparator<Pair<String, ActivationInfo.Field?>> {

    override fun compare(
            a: Pair<String, ActivationInfo.Field?>,
            b: Pair<String, ActivationInfo.Field?>
    ): Int {
        return compareValues(a.second, b.second)
    }
}
