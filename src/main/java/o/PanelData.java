package o;

/**
 * The data a StateCallback.Delegate holds.
 */
public class PanelData {
}
