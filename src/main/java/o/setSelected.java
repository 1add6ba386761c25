/*
 * Subclasses must supply both an Android Handler and an Executor through these two abstract
 * getters.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class setSelected {
    public abstract Handler getHandler();

    public abstract Executor getExecutor();
}
