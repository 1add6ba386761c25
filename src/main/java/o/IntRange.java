/*
 * Pairs an int iterator with an optional cleanup object whose close handler runs once on close;
 * of(n) builds the sequence starting at 0 with n values, sharing one empty instance for n <= 0.
 */
package o;

import java.io.Closeable;

public final class IntRange implements Closeable {
	
	public final Streams.Params cleanup;
	
	public final Iterators.IntIterator iterator;
	
	/**
	 * Shared by every empty result; it has no cleanup, so closing it does nothing.
	 */
	private static final IntRange EMPTY = new IntRange(new Iterators.IntIterator() {
		
        @Override
        public boolean hasNext() {
            return false;
        }
        
        @Override
        public int nextInt() {
            return 0;
        }
    });
    
	private IntRange(Iterators.IntIterator paramIntIterator) {
		this((Streams.Params)null, paramIntIterator);
    }
	
    public IntRange(Streams.Params paramResource, Iterators.IntIterator paramIntIterator) {
        cleanup = paramResource;
        iterator = paramIntIterator;
    }
	
	public void close() {
        if (cleanup != null && cleanup.closeHandler != null) {
        	cleanup.closeHandler.run();
        	// Clearing the handler makes a second close a no-op.
        	cleanup.closeHandler = null;
        }
    }
	
    // Values 0 .. paramInt - 1.
    public static IntRange of(int paramInt) {
        // Example: of(1) yields a one-element array iterator holding 0; of(5) hands 0 and 4 to
        // RangeIntIterator.
        if (paramInt <= 0) {
            return EMPTY;
        }
        paramInt -= 1;
        if (paramInt < 0) {
            return EMPTY;
        }
        if (paramInt == 0) {
            final int[] value = new int[] {0};
            return new IntRange(new IntArrayIterator(value));
        }
        return new IntRange(new RangeIntIterator(0, paramInt));
    }
}
