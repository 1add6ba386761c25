/*
 * Picks the key of the first visible item that sits well inside the viewport, after trimming a
 * trailing and a leading item that hang past its edges. While a scroll is running, while
 * ScrollTracking is paused, or when nothing is laid out, it returns the current selectedKey.
 */
package o

internal class PreferredValueLambda(

        private val listState: ListScrollState,
        private val selectedKey: ScrollMutator<String?>,

        private val list: List<String>,

        ) : () -> String? {

    override operator fun invoke(): String? {
        // Returning the current key here means nothing new goes downstream, so the selection holds
        // still during a scroll.
        if (!listState.scrollableState.isScrollInProgress() && !ScrollTracking.isPaused()) {
            val visibleItems = listState
                    .layoutInfoState
                    .layoutInfo()
                    .getItems()
            val layoutInfo = listState.layoutInfoState
                    .layoutInfo()

            val candidates = visibleItems.toMutableList()
            if (candidates.isNotEmpty()) {

                val last = candidates.last()
                val viewportLength = layoutInfo.viewportLength()
                val viewportStart = layoutInfo.viewportStart()

                // Ignore a trailing item that lies mostly past the viewport
                if ((last.IconCompatParcelizer() + last.RemoteActionCompatParcelizer()).times(0.85) > viewportLength + viewportStart) {

                    // E.g. with IconCompatParcelizer() 900, RemoteActionCompatParcelizer() 300,
                    // start 0 and length 1000: 1200 × 0.85 = 1020 > 1000, so the item is dropped.
                    candidates.removeLast()

                }

                val first = candidates.firstOrNull()

                // Ignore a leading item that is already scrolled past the start
                if (first != null && first.IconCompatParcelizer().times(0.85) < layoutInfo.viewportStart()) {
                    candidates.removeFirst()
                }

                val match = candidates.firstOrNull {

                    list.contains(it.write())

                }

                // If no candidate is in list, the result is null, which clears the selection
                // instead of keeping the old key.
                return match?.write() as? String
            }
        }
        return selectedKey.currentValue()
    }


}
