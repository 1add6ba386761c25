package app;

import io.reactivex.plugins.RxJavaPlugins;

/** Another name callers use for RxJava's {@link RxJavaPlugins} error hook. */
public final class ErrorPlugins {
    private ErrorPlugins() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
