// Stand-in for PSPDFKit's internal event dispatcher com.pspdfkit.internal.di (not on Maven Central; renders nothing).
package com.pspdfkit.internal;

/** Dispatches events to its listeners. */
public class di {
    /** A listener of dispatched events. */
    public interface b {
        void a(di dispatcher, Object event);
    }
}
