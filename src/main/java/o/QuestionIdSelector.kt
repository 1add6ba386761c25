/*
 * Key selector that casts each item to Question and returns its id; other types throw
 * ClassCastException.
 */
package o

import com.prirero.android.ui.livestream.model.Question

internal object QuestionIdSelector : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return (item as Question).id
    }
}
