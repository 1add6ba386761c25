/*
 * Abstract base for driving an Animator of type T, where subclasses implement prepare, start, end,
 * cancel, reset and listener wiring, and read the shared positions supplied through setPositions.
 */
package o;

import android.animation.Animator;

abstract class AnimatorHolder<T extends Animator> {
    protected final int[] flags = new int[1];
    protected final float[] values = new float[2];
    protected AnimatorPositions positions;

    protected AnimatorHolder() {
    }

    protected final void setPositions(AnimatorPositions positions) {
        this.positions = positions;
    }

    abstract void prepare();

    public abstract void start();

    abstract void end();

    public abstract void setListener(AnimationInfo.Listener listener);

    abstract void cancel();

    public abstract void reset();
}
