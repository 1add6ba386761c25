/*
 * A single-method sink for integer animation values.
 */
package o;

/**
 * Receives each integer value of a running ValueAnimator (StackFromEndAnimatorListener).
 */
public interface ValueAnimationTarget {
    void setAnimatedValue(int value);
}
