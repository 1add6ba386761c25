/*
 * A single untyped method, so callers cast both the argument and the result.
 */
package o;

/**
 * A function from one object to another, applied to a database or a row (the Room helper's
 * function type).
 */
public interface ObjectFunction {
    Object apply(Object obj);
}
