// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.datastructures;

/** A start index and a length. */
public class Range {
    private final int startPosition;
    private final int length;

    public Range(int startPosition, int length) {
        if (startPosition < 0 || length < 0) {
            throw new IllegalArgumentException("Range start and length may not be negative.");
        }
        this.startPosition = startPosition;
        this.length = length;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getLength() {
        return length;
    }

    public int getEndPosition() {
        return startPosition + length;
    }
}
