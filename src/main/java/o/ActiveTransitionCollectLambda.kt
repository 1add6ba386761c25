package o

public class ActiveTransitionCollectLambda(
    private val source: EventSource,
    private val booleanState: BooleanState<Boolean>
) {
    public suspend fun collect() {
        // A fresh list per collect call keeps separate collections independent.
        val activeTransitions = mutableListOf<AnimationValueSource.Started>()
        source.events().collect(ActiveTransitionCollector(activeTransitions, booleanState))
    }
}
