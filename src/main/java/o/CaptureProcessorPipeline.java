/*
 * Chains two image bundle processors into one processor. setResolution creates an internal
 * YUV_420_888 ImageReader, points the first processor's output at its surface, and registers a
 * listener built from this pipeline on the shared executor. The second processor writes to the
 * caller's output surface. process records the first captured image of the bundle and forwards the
 * bundle to the first processor. close closes both processors, and the pipeline's close future
 * depends on both processors' close futures. The closed, processed and completer fields are shared
 * state guarded by lock.
 */
package o;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CaptureProcessorPipeline implements ImageBundleProcessor {
    private final ImageBundleProcessor firstProcessor;
    private final int imageFormat;
    /**
     * Guards closed, processed and completer, which process, close, closeIfDone, getCloseFuture
     * and setCompleter all read or write.
     */
    public final Object lock = new Object();
    public final ImageBundleProcessor secondProcessor;
    public final Executor executor;
    private ImageReaderHandle imageReader = null;
    /**
     * Image data of the first capture in the most recent bundle passed to process.
     */
    public ImageData imageProxy = null;
    public boolean closed = false;
    /**
     * Set once any bundle reaches process while open; closeIfDone acts only while this is still
     * false.
     */
    public boolean processed = false;
    private CallbackToFutureAdapter.Completer<Void> completer;
    private PendingResult<Void> closeFuture;
    /**
     * Completes when both processors' close futures have completed; it is built once, in the
     * constructor.
     */
    private final PendingResult<List<Void>> combinedFuture;

    CaptureProcessorPipeline(ImageBundleProcessor firstProcessor, int imageFormat,
                             ImageBundleProcessor secondProcessor, Executor executor) {
        this.firstProcessor = firstProcessor;
        this.secondProcessor = secondProcessor;
        final List<PendingResult<Void>> processorList = new ArrayList<>();
        processorList.add(firstProcessor.getCloseFuture());
        processorList.add(secondProcessor.getCloseFuture());
        combinedFuture = FutureHelpers.allOf(processorList);
        this.executor = executor;
        this.imageFormat = imageFormat;
    }

    /**
     * The second processor writes to the final output surface.
     */
    @Override
    public void setOutputSurface(Surface outputSurface, int imageFormat) {
        secondProcessor.setOutputSurface(outputSurface, imageFormat);
    }

    @Override
    public void process(ImageBundle imageProxyBundle) {
        // Nothing is processed once the pipeline has been closed.
        synchronized (lock) {
            if (closed) {
                return;
            }
            // Set under the lock so that a concurrent close sees that a bundle was submitted.
            processed = true;
        }
        // The first image of the bundle has to be available at this point.

        final PendingResult<CapturedImage> result =
                imageProxyBundle.getImage(
                        imageProxyBundle.getCaptureIds().get(0));

        if (result.isDone()) {
            try {
                // The future is already done at this point, so get() returns without waiting.
                imageProxy = result.get().getImageData();
            } catch (ExecutionException | InterruptedException e) {
                throw new IllegalArgumentException(
                        "Can not successfully extract ImageProxy from the ImageProxyBundle.");
            }
        } else {
            // A first image that is still pending is rejected rather than waited on.
            throw new IllegalArgumentException();
        }

        firstProcessor.process(imageProxyBundle);
    }

    @Override
    public void setResolution(Size outputSize) {
        // The constructor's imageFormat value is passed as the fourth argument of
        // ImageReader.newInstance, which is the reader's maximum image count.
        final ImageReaderHandle outputImageReader = new ImageReaderProxy(ImageReader
                .newInstance(outputSize.getWidth(), outputSize.getHeight(), ImageFormat.YUV_420_888,
                        imageFormat));
        imageReader = outputImageReader;
        // The reader has to exist before the first processor can be given its surface. closeIfDone
        // calls close on imageReader, so setResolution must run before close.
        firstProcessor.setOutputSurface(outputImageReader.getSurface(),
                ImageFormat.YUV_420_888);
        firstProcessor.setResolution(outputSize);
        secondProcessor.setResolution(outputSize);

        outputImageReader.setOnImageAvailableListener(
                new PipelineListeners.ImageAvailable(this), SharedExecutors.get());
    }

    @Override
    public void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            // Only the flag changes under the lock; the processors are closed outside it.
            closed = true;
        }
        this.firstProcessor.close();
        this.secondProcessor.close();

        closeIfDone();
    }

    /**
     * Takes a snapshot of the state under the lock. Only the closed-with-nothing-processed case
     * acts: it closes the reader at once and, if a completer is stored, completes it once both
     * processors have closed.
     */
    public void closeIfDone() {
        boolean isClosed;
        boolean isProcessed;
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (lock) {
            isClosed = this.closed;
            isProcessed = this.processed;
            completer = this.completer;
            // Close the ImageReaderProxy only if no process has been submitted before.
            if (isClosed && !isProcessed) {
                this.imageReader.close();
            }
        }
        // completer stays null until setCompleter has been called, and in that case nothing is
        // completed here.
        if (isClosed && !isProcessed && completer != null) {
            combinedFuture.addListener(new CompleterCallback(completer),
                    SharedExecutors.get());
        }
    }

    /**
     * Resolves the given completer with null.
     */
    public static void completeWithNull(CallbackToFutureAdapter.Completer<Void> completer) {
        completer.set(null);
    }

    @Override
    public PendingResult<Void> getCloseFuture() {
        synchronized (lock) {
            // When the pipeline closed before any bundle was processed, callers get combinedFuture
            // mapped to null instead of the cached future.
            if (closed && !processed) {
                return FutureHelpers.transform(this.combinedFuture,
                        new NullResultFunction(),
                        SharedExecutors.get());
            }

            // Created once and cached, so later calls wrap the same future.
            if (closeFuture == null) {
                closeFuture = CallbackToFutureAdapter.getFuture(
                        new CloseFutureResolver(this));
            }
            return FutureHelpers.wrap(closeFuture);
        }
    }

    /**
     * Stores the completer under the lock so that closeIfDone can read it, and returns a fixed
     * label string.
     */
    public Object setCompleter(CallbackToFutureAdapter.Completer<Void> completer) throws Exception {
        synchronized (lock) {
            this.completer = completer;
        }
        return "CaptureProcessorPipeline-close";
    }

    /**
     * Supplies the null result used when a future is mapped to Void.
     */
    static Void nullResult() {
        return null;
    }
}
