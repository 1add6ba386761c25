/*
 * Context storage that tracks nothing: attach, enter and openScope each return the shared no-op
 * handle, and root returns the fixed root context, whatever arguments are passed.
 */
package o;

final class DefaultStatusResolver implements ContextStorage {
    @Override
    public final ContextScope attach(TraceContext context, boolean flag) {
        return ScopeHandle.NOOP;
    }

    @Override
    public final ContextScope enter(TraceContext context) {
        return ScopeHandle.NOOP;
    }

    @Override
    public final ContextScope openScope() {
        return ScopeHandle.NOOP;
    }

    @Override
    public final TraceContext root() {
        return TraceContexts.ROOT;
    }

    static final class NoOpHandle implements ScopeHandle {
        @Override
        public final void close() {

        }
    }
}
