/*
 * Pairs a check with an action, so callers can ask whether clearing is possible before clearing.
 */
package o;

public interface FormFieldClearer {
    boolean canClearFormField();
    boolean clearFormField();
}
