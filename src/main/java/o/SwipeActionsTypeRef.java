/*
 * Captures List<SwipeAction> so Jackson can convert values to that generic type.
 */
package o;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.SwipeAction;

import java.util.List;

final class SwipeActionsTypeRef extends TypeReference<List<SwipeAction>> {
}
