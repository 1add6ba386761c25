/*
 * An RxJava mapping function that casts each value to ob and returns it unchanged; a non-ob value
 * throws ClassCastException.
 */
package o;

import com.pspdfkit.internal.ob;

public final class ObMapper implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object obj) {
        return (ob) obj;
    }
}
