// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/** Page index conversions for the native side. */
public final class jq {
    private jq() {
    }

    /** The page indices, in ascending order. */
    public static ArrayList<Integer> a(Set<Integer> pageIndices) {
        ArrayList<Integer> sorted = new ArrayList<>(pageIndices);
        Collections.sort(sorted);
        return sorted;
    }
}
