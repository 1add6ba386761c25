/*
 * Abstract holder of an object; of passes its argument unchecked to a new ConstantValueHolder.
 */
package o;

public abstract class ValueHolder {
    public abstract Object get();

    public static ValueHolder of(Object obj) {
        return new ConstantValueHolder(obj);
    }
}
