/*
 * Both constructors pass straight to the parent, one with a first value and one without.
 */
package o;

/** Another name callers use for {@link common.BooleanLiveData}. */
public class BooleanLiveData<T> extends common.BooleanLiveData<T> {
    public BooleanLiveData() {
        super();
    }

    public BooleanLiveData(T value) {
        super(value);
    }
}
