package o;

/**
 * The state a StateCallback handles.
 */
public class InstanceState {
}
