/*
 * Callback contract for the three outcomes of an activation attempt: success, failure or
 * cancellation.
 */
package o;

public interface ActivationListener {
    void onSuccess();

    void onFailure();

    void onCancel();
}
