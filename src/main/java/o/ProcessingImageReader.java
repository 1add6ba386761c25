package o;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Takes images from an input {@link ImageReaderSource}, hands complete sets of tagged images to an
 * {@link ImageProcessor} and exposes the processed images of an output reader.
 */
public final class ProcessingImageReader implements ImageReaderSource,
        ImageReaderSource.OnImageAvailableListener {
    /**
     * Guards the state shared between the reader callbacks and the processing callback.
     */
    final Object lock = new Object();

    /**
     * Replaced by setCaptureBundle and cancelled or cleared by several paths. Read and write it
     * only while holding lock.
     */
    TagBundle tagBundle;
    String tag;
    boolean closed;
    boolean processing;
    /**
     * Only images whose tag value is in this list are dispatched. setCaptureBundle rebuilds it
     * with one entry per non-null stage.
     */
    final List<Integer> tagIds;
    /**
     * Starts as an already-completed future, so cancelPendingTasks before the first setup cancels
     * nothing.
     */
    ResultFuture<List<CapturedImage>> pendingFuture;

    private ImageReaderSource.OnImageAvailableListener inputImageListener =
            this;

    ErrorListener errorListener;
    ImageReaderSource.OnImageAvailableListener userListener;
    Executor callbackExecutor;
    Executor listenerExecutor;

    /**
     * Set by attachCloseCompleter and completed after the readers are closed and releaseFuture
     * finishes.
     */
    private CallbackToFutureAdapter.Completer<Void> closeCompleter;

    private ResultFuture<Void> closeFuture;
    /**
     * Callback when the output image buffer is available; forwards it to the user listener.
     */
    private ImageReaderSource.OnImageAvailableListener outputImageListener =
            new ImageReaderSource.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReaderSource reader) {
                    OnImageAvailableListener listener;
                    Executor executor;
                    // Listener and executor are read under the lock, but the listener is called
                    // after the lock is released. User code therefore cannot block reader
                    // callbacks that need the lock.
                    synchronized (lock) {
                        listener = userListener;
                        executor = listenerExecutor;
                        // Cancels the finished batch and re-arms futures for the next one. This
                        // must run under the lock because tagBundle and pendingFuture are
                        // replaced.
                        tagBundle.cancel();
                        // Set up the futures again for the next batch.
                        setupFutures();
                    }
                    if (listener != null) {
                        if (executor != null) {
                            executor.execute(new ListenerNotifier(this, listener));
                        } else {
                            // Without an executor, the listener runs synchronously on the thread
                            // that delivered the output callback.
                            listener.onImageAvailable(ProcessingImageReader.this);
                        }
                    }
                }
            };
    /**
     * Images to be processed from input image reader
     */
    final ImageReaderSource inputReader;
    /**
     * Processed images to be output to the surface
     */
    final ImageReaderSource outputReader;
    final Executor processingExecutor;
    final ImageProcessor processor;
    private ResultCallback<List<CapturedImage>> processingCallback = new ResultCallback<List<CapturedImage>>() {
        @Override
        public void onSuccess(List<CapturedImage> imageProxyList) {
            TagBundle tagBundle;
            ErrorListener errorListener;
            Executor executor;
            synchronized (lock) {
                // After close, a completed batch is dropped and the processor is not called.
                if (closed) {
                    return;
                }
                // While processing is true, tryReleaseResources leaves the readers open, so
                // close() cannot pull them out from under the processor.
                processing = true;
                tagBundle = ProcessingImageReader.this.tagBundle;
                errorListener = ProcessingImageReader.this.errorListener;
                executor = ProcessingImageReader.this.callbackExecutor;
            }

            try {
                // Runs outside the lock so that input callbacks and close() are not held up by
                // processing.
                processor.process(tagBundle);
            } catch (Exception e) {
                synchronized (lock) {
                    // Cancels whatever bundle is current at this moment, which may be a newer one
                    // if setCaptureBundle ran during processing.
                    ProcessingImageReader.this.tagBundle.cancel();

                    // The error is reported only when both a listener and an executor are set.
                    // Otherwise the exception is dropped.
                    if (errorListener != null && executor != null) {
                        executor.execute(new ProcessingNotifiers.ErrorNotifier(errorListener, e));
                    }
                }
            }

            synchronized (lock) {
                processing = false;
            }
            // If close() ran during processing, its release was skipped, so this call completes
            // it.
            tryReleaseResources();
        }

        // Failures and cancellations of the batch future do nothing.
        @Override
        public void onFailure(Throwable t) {
            // ignored
        }
    };
    private final ResultFuture<Void> releaseFuture;

    ProcessingImageReader(ProcessingImageReader.Config config) {
        final int inputMetadataMaxImages = config.inputReader.getMaxImages();
        int imageReaderMaxImages =
                config.captureBundle.getCaptureStages().size();
        // The input reader must hold at least one image per capture stage, otherwise construction
        // fails.
        if (inputMetadataMaxImages < imageReaderMaxImages) {
            throw new IllegalArgumentException(
                    "MetadataImageReader is smaller than CaptureBundle.");
        }

        closed = false;
        processing = false;
        tag = new String();
        tagBundle = new TagBundle(Collections.<Integer>emptyList(), tag);
        tagIds = new ArrayList<>();
        pendingFuture = FutureUtils.immediateFuture(new ArrayList<CapturedImage>());

        inputReader = config.inputReader;

        int outputWidth = inputReader.getWidth();
        int outputHeight = inputReader.getHeight();
        int outputFormat = config.format;
        // For JPEG output the reader is one row wide enough for the compressed bytes. Example:
        // 640x480 gives 307200, times 1.5 gives 460800, plus 64000 gives a width of 524800 and a
        // height of 1.
        if (config.format == ImageFormat.JPEG) {
            // Update the output size if we are processing jpegs.
            int inputSize = outputWidth * outputHeight;
            // Allot additional space for jpeg bytes.
            inputSize = (int) (1.5f * inputSize);
            inputSize += 64000;
            // Create a single row image reader for the output jpeg.
            outputWidth = inputSize;
            outputHeight = 1;
        }
        // The output reader holds as many images as the input reader.
        outputReader =
                new ImageReaderWrapper(
                        ImageReader.newInstance(
                                outputWidth, outputHeight, outputFormat, inputReader.getMaxImages()));

        processingExecutor = config.executor;
        processor = config.processor;
        processor.onOutputSurface(outputReader.getSurface(), config.format);
        // The processor gets the input resolution, not the one-row JPEG buffer size.
        processor.setResolution(new Size(inputReader.getWidth(), inputReader.getHeight()));
        // Taken once here. Close completion waits on this future.
        releaseFuture = processor.release();

        // Sets up tagIds, the tag and the first batch futures. setCaptureBundle repeats the size
        // check.
        setCaptureBundle(config.captureBundle);
    }

    /**
     * Returns the latest available image of the output reader.
     */
    @Override
    public CapturedImage acquireLatestImage() {
        synchronized (lock) {
            return outputReader.acquireLatestImage();
        }
    }

    /**
     * Returns the next available image of the output reader.
     */
    @Override
    public CapturedImage acquireNextImage() {
        synchronized (lock) {
            return outputReader.acquireNextImage();
        }
    }

    /**
     * Close {@link ImageReaderSource}.
     */
    @Override
    public void close() {
        // A second close() returns here. Listeners are cleared before closed is set, so no new
        // callbacks start processing.
        synchronized (lock) {
            if (closed) {
                return;
            }
            inputReader.clearOnImageAvailableListener();
            outputReader.clearOnImageAvailableListener();
            closed = true;
        }

        // Called outside the lock.
        processor.close();

        tryReleaseResources();
    }

    /**
     * The readers are closed only when the reader is closed and no processing is running. Both
     * close() and the end of processing call this, so whichever finishes last does the release.
     */
    final void tryReleaseResources() {
        boolean closed;
        boolean isProcessing;
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (lock) {
            closed = this.closed;
            isProcessing = this.processing;
            completer = closeCompleter;
            if (closed && !isProcessing) {
                inputReader.close();
                tagBundle.clear();
                outputReader.close();
            }
        }

        if (closed && !isProcessing) {
            // The completer is notified on the thread that completes releaseFuture.
            releaseFuture.addListener(new CompleterRunnable(this, completer),
                    DirectExecutor.get());
        }
    }

    /**
     * While release is still pending, this returns one shared, lazily created future. It is
     * wrapped so that a caller's cancel does not cancel it for others. After release, it maps
     * releaseFuture to a null result.
     */
    final ResultFuture<Void> getCloseFuture() {
        ResultFuture<Void> future;
        synchronized (lock) {
            if (!closed || processing) {
                if (closeFuture == null) {
                    closeFuture = CallbackToFutureAdapter.getFuture(new CloseResolver(this));
                }
                future = FutureUtils.nonCancellationPropagating(closeFuture);
            } else {
                future =
                        FutureUtils.transform(releaseFuture, new NullFunction(),
                                DirectExecutor.get());
            }
        }
        return future;
    }

    public final Object attachCloseCompleter(CallbackToFutureAdapter.Completer<Void> completer)
            throws Exception {
        synchronized (lock) {
            closeCompleter = completer;
        }
        // CallbackToFutureAdapter uses this returned object as the future's label.
        return "ProcessingImageReader-close";
    }

    /**
     * Gets the height from the input image reader.
     */
    @Override
    public int getHeight() {
        synchronized (lock) {
            return inputReader.getHeight();
        }
    }

    /**
     * Gets the width from the input image reader.
     */
    @Override
    public int getWidth() {
        synchronized (lock) {
            return inputReader.getWidth();
        }
    }

    /**
     * Gets format from output image reader.
     */
    @Override
    public int getImageFormat() {
        // Reports the output format, which differs from the input format when Config.setFormat
        // changed it.
        synchronized (lock) {
            return outputReader.getImageFormat();
        }
    }

    /**
     * Gets the max images from the input image reader.
     */
    @Override
    public int getMaxImages() {
        synchronized (lock) {
            return inputReader.getMaxImages();
        }
    }

    /**
     * Gets the surface from the input image reader.
     */
    @Override
    public Surface getSurface() {
        // Producers write to the input reader; processed images come from the output reader.
        synchronized (lock) {
            return inputReader.getSurface();
        }
    }

    /**
     * Set the {@link OnImageAvailableListener} to the reader.
     *
     * @param listener The listener called once a processed image is available.
     * @param executor The executor the reader callbacks run on.
     */
    @Override
    public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
        // The same executor serves the input callbacks, the output callbacks and the user
        // listener.
        synchronized (lock) {
            this.userListener = listener;
            this.listenerExecutor = executor;
            inputReader.setOnImageAvailableListener(inputImageListener, executor);
            outputReader.setOnImageAvailableListener(outputImageListener, executor);
        }
    }

    /**
     * Clears the {@link OnImageAvailableListener}.
     */
    @Override
    public void clearOnImageAvailableListener() {
        synchronized (lock) {
            this.userListener = null;
            this.listenerExecutor = null;
            inputReader.clearOnImageAvailableListener();
            outputReader.clearOnImageAvailableListener();
            // The bundle is left alone while the processor may still be using it.
            if (!processing) {
                tagBundle.clear();
            }
        }
    }

    /**
     * The listener informed when processing the images fails.
     */
    public interface ErrorListener {
        void onError(String message, Throwable e);
    }

    @Override
    public void onImageAvailable(ImageReaderSource reader) {
        synchronized (lock) {
            // Images arriving after close are not acquired.
            if (closed) {
                return;
            }

            CapturedImage imageProxy;
            try {
                // A null image or an IllegalStateException is treated as no image available.
                imageProxy = reader.acquireNextImage();
                if (imageProxy == null) {
                    return;
                }
            } catch (IllegalStateException ignored) {
                return;
            }

            // The tag is looked up under the current tag key and must be an Integer.
            Integer imageTag = (Integer)
                    imageProxy.getImageInfo().getTagBundle().getTag(tag);

            // Images whose tag is not expected are closed; the others go to the tag bundle.
            if (!tagIds.contains(imageTag)) {
                // Closing frees the reader slot so that unexpected images do not exhaust
                // maxImages.
                imageProxy.close();
                return;
            }
            tagBundle.dispatch(imageProxy);
        }
    }

    /**
     * A {@link Config} contains necessary parameters to build a
     * ProcessingImageReader.
     */
    static final class Config {
        protected final ImageReaderSource inputReader;
        protected final ImageProcessor processor;
        protected final CaptureBundle captureBundle;
        protected int format;
        /**
         * Each Config creates its own single-thread executor, even if setExecutor later replaces
         * it.
         */
        protected Executor executor =
                Executors.newSingleThreadExecutor();

        /**
         * Config for {@link ProcessingImageReader}.
         *
         * @param inputReaderSource The {@link ImageReaderSource} for input images.
         * @param captureBundle     The {@link CaptureBundle} which contains the capture stages.
         * @param processor         The {@link ImageProcessor} used to do the actual processing work.
         */
        Config(
                ImageReaderSource inputReaderSource,
                CaptureBundle captureBundle,
                ImageProcessor processor) {
            this.inputReader = inputReaderSource;
            this.captureBundle = captureBundle;
            this.processor = processor;
            // The output format defaults to the input format until setFormat is called.
            this.format = inputReaderSource.getImageFormat();
        }

        /**
         * Creates a config for {@link ProcessingImageReader} from a
         * {@link FakeImageReader}.
         *
         * @param inputWidth    The input width.
         * @param inputHeight   The input height.
         * @param inputFormat   The input format.
         * @param maxImages     The max image number of the reader.
         * @param captureBundle Please see {@link #Config(ImageReaderSource, CaptureBundle,
         *                      ImageProcessor)}.
         * @param processor     Please see {@link #Config(ImageReaderSource, CaptureBundle,
         *                      ImageProcessor)}.
         */
        Config(int inputWidth,
               int inputHeight,
               int inputFormat,
               int maxImages,
               CaptureBundle captureBundle,
               ImageProcessor processor) {
            this(
                    new FakeImageReader(inputWidth, inputHeight, inputFormat, maxImages),
                    captureBundle,
                    processor);
        }

        /**
         * Sets an executor.
         */
        final ProcessingImageReader.Config setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Sets an output format.
         *
         * @param format The output format.
         */
        final ProcessingImageReader.Config setFormat(int format) {
            this.format = format;
            return this;
        }
    }

    /* Returns the image handle of a FakeImageReader input, or an empty one otherwise */
    final ImageHandle getImageHandle() {
        synchronized (lock) {
            if (inputReader instanceof FakeImageReader) {
                return ((FakeImageReader) inputReader).imageHandle;
            }
            // return an empty ImageHandle
            return new ImageHandle() {};
        }
    }

    /**
     * Sets the {@link CaptureBundle} for the {@link ProcessingImageReader}.
     *
     * <p>Pending results are cancelled before the new bundle is applied. Nothing happens once the
     * reader is closed.
     *
     * @param bundle The CaptureBundle.
     */
    public final void setCaptureBundle(CaptureBundle bundle) {
        synchronized (lock) {
            if (closed) {
                return;
            }
            cancelPendingTasks();
            // The stages may be null, then the tag ids are kept
            final List<CaptureStage> stages = bundle.getCaptureStages();
            // With null stages, the previous tagIds stay and only the tag and bundle are renewed.
            if (stages != null) {
                final int inputMetadataMaxImages = inputReader.getMaxImages();
                if (inputMetadataMaxImages < stages.size()) {
                    throw new IllegalArgumentException("CaptureBundle is larger than InputImageReader.");
                }
                // Null stages add no entry, so tagIds may be shorter than the stage list.
                tagIds.clear();

                for (CaptureStage stage : stages) {
                    if (stage != null) {
                        tagIds.add(stage.getId());
                    }
                }
            }
            // The tag key comes from the bundle's hashCode, so bundles with equal hashes share a
            // key.
            tag = Integer.toString(bundle.hashCode());
            tagBundle = new TagBundle(tagIds, tag);
            setupFutures();
        }
    }

    /**
     * Cancels the pending future and the current tag bundle.
     */
    public final void cancelPendingTasks() {
        synchronized (lock) {
            if (!pendingFuture.isDone()) {
                pendingFuture.cancel(true);
            }
            tagBundle.cancel();
        }
    }

    // Set up the futures of the tag bundle and the processing callback.
    final void setupFutures() {
        List<ResultFuture<CapturedImage>> futureList = new ArrayList<>();
        for (Integer tagId : tagIds) {
            futureList.add(tagBundle.getFuture(tagId.intValue()));
        }

        pendingFuture = FutureUtils.allAsList(futureList);
        FutureUtils.addCallback(FutureUtils.allAsList(futureList), processingCallback, processingExecutor);
    }
}
