/*
 * Walks an int array from the first element to the last, yielding primitive ints through Kotlin's
 * IntIterator without boxing.
 */
package o;

public final class IntArrayIterator extends kotlin.collections.IntIterator {
    private final int[] values;
    private int index = 0;

    public IntArrayIterator(int[] iArr) {
        this.values = iArr;
    }

    @Override // o.setTagIfAbsent.RemoteActionCompatParcelizer
    public final boolean hasNext() {
        return this.index < this.values.length;
    }

    @Override // o.setTagIfAbsent.RemoteActionCompatParcelizer
    public final int nextInt() {
        int[] iArr = this.values;
        int i = this.index;
        // The index advances before the read, so nextInt past the end throws
        // ArrayIndexOutOfBoundsException and leaves index one further out.
        this.index = i + 1;
        return iArr[i];
    }
}
