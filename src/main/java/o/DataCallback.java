/*
 * Receives string values, a check result and a completion signal.
 */
package o;

public interface DataCallback {
    void onValue(String value);

    void onResult(Checker.CheckResult checkResult);

    void onDone();
}
