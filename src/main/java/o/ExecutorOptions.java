/*
 * Declares a CameraX config option, under a fixed string id, for reading a background Executor
 * from a readable config.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface ExecutorOptions extends androidx.camera.core.impl.ReadableConfig {
    public static final Config.Option<Executor> BACKGROUND_EXECUTOR = Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
