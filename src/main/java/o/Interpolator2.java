/*
 * Declares an enabled flag, a current float value and a float-to-float transform.
 */
package o;

public interface Interpolator2 {
    boolean isEnabled();

    float getValue();

    float transform(float input);
}
