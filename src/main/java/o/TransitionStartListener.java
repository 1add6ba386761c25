package o;

/**
 * An empty interface declaring no methods; implementing it adds no behavior.
 */
public interface TransitionStartListener {
}
