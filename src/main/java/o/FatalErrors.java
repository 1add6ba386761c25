package o;

import io.reactivex.exceptions.Exceptions;

/** Another name callers use for RxJava's {@link Exceptions}: rethrows errors that must not be caught. */
public final class FatalErrors {
    private FatalErrors() {
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static void rethrowIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
