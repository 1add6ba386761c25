/*
 * Orders word cloud entries by votes in descending order. Ties return 0, so a stable sort keeps
 * their input order.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

// orders entries by votes, highest first
class WordCloudComparator : kotlin.Comparator<WordCloudEntry> {
    override fun compare(lhs: WordCloudEntry, rhs: WordCloudEntry): Int {
        return compareValues(Integer.valueOf(rhs.getVotes()), Integer.valueOf(lhs.getVotes()))
    }
}
