/*
 * Receives long values one at a time, then a call to finish.
 */
package app;

public interface LongValueWriter {
    void finish();

    void write(long value);
}
