// Stand-in for PSPDFKit's internal annotation editor com.pspdfkit.internal.a1 (not on Maven Central; renders nothing).
package com.pspdfkit.internal;

/** An annotation editor dialog; tells its dismiss listener whether it was dismissed with a result. */
public class a1 {
    /** Dismiss listener. */
    public interface a {
        void a(a1 editor, boolean result);
    }
}
