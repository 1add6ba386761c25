package o;

public final class AnimationOffset {
    public final int count;
    public final int value;

    public AnimationOffset(int i) {
        this.value = i;
        // count is always 4, whatever value is passed.
        this.count = 4;
    }
}
