/*
 * Callback that receives either a result value or the error that prevented it.
 */
package o;

public interface ResultCallback<V> {
    void onSuccess(V result);

    void onError(Throwable error);
}
