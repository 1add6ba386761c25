package o;

import java.util.concurrent.Future;

/**
 * A request whose result is available through {@link Future}.
 */
public interface PendingRequest extends Future, RequestHandle {}
