/*
 * Registers an observer with its executor in the encoder's read map, then posts a NotifyTask
 * carrying the encoder's current state to that executor. The nested holder keeps a
 * CameraClosedException and does nothing when run.
 */
package o;

import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.encoder.EncoderImpl;

import java.util.concurrent.Executor;

public final class EncoderStateUpdater implements Runnable {
    public final EncoderImpl.IconCompatParcelizer encoder;
    public final ObservableValue.Observer key;
    public final Executor executor;

    public EncoderStateUpdater(EncoderImpl.IconCompatParcelizer encoderInput, ObservableValue.Observer observer, Executor executor) {
        this.encoder = encoderInput;
        this.key = observer;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // The observer is registered before the current state is read and delivered.
        encoder.read.put(key, executor);
        BufferProvider.State state = encoder.RemoteActionCompatParcelizer;
        executor.execute(new ObserverNotifier.NotifyTask(key, state));
    }

    public static final class ClosedExceptionHolder implements Runnable {
        public final CameraClosedException exception;

        @Override
        public final void run() {
        }

        public ClosedExceptionHolder(CameraClosedException cameraClosedException) {
            this.exception = cameraClosedException;
        }
    }
}
