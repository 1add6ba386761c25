package o;

/**
 * A functional callback interface.
 */
@FunctionalInterface
public interface Callback {

    /**
     * Method that is invoked to execute the callback action.
     */
    void call();
}
