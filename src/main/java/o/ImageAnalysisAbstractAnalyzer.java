/*
 * Receives frames from an ImageSource, lets a subclass choose which frame to process, and hands it
 * to an Analyzer on its Executor through a future. When a SafeImageReader is set, analyzeImage
 * converts frames to RGBA or rotates YUV frames into it. The reader is rebuilt at swapped size
 * when the rotation changes, and a crop rect and transform matrix are kept in step. Shared
 * settings and buffers are read under lock and copied to locals before the slow conversion runs.
 * analyze then wraps the result with its metadata and completes the future. detach stops delivery
 * and calls release.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.Build;

import androidx.camera.core.ImageProcessingUtil;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.OperationCanceledException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public abstract class ImageAnalysisAbstractAnalyzer implements ImageSource.Listener {
    private static final RectF NORMALIZED_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);
    /**
     * When true, pixels are rotated before analysis; when false, rotationDegrees is passed on only
     * as metadata.
     */
    volatile boolean outputImageRotationEnabled;
    ImageAnalysis.Analyzer analyzer;
    Executor analyzerExecutor;
    private ByteBuffer yBuffer;
    Rect cropRect = new Rect();
    Rect rotatedCropRect = new Rect();
    Matrix transformMatrix = new Matrix();
    Matrix rotatedTransformMatrix = new Matrix();
    private ByteBuffer vBuffer;
    private ByteBuffer rgbBuffer;
    private ImageWriter processedImageWriter;
    private ByteBuffer uBuffer;
    /**
     * Rotation used for the previous frame. A difference from it triggers rebuilding the reader
     * and recomputing the rotated crop and matrix.
     */
    private volatile int lastRotation;
    /**
     * Guards the analyzer, executor, reader, writer, plane buffers, and the crop and matrix
     * fields.
     */
    final Object lock = new Object();
    // 1: YUV output, 2: RGBA output
    volatile int outputImageFormat = 1;
    volatile boolean onePixelShiftEnabled;
    protected boolean attached = true;
    volatile int rotationDegrees;
    /**
     * Output target for converted or rotated frames; when null, frames reach the analyzer
     * unprocessed.
     */
    SafeImageReader safeReader;

    abstract ImageProxy acquireLatestImage(ImageSource imageSource);

    public abstract void release();

    abstract void processImage(ImageProxy image);

    ImageAnalysisAbstractAnalyzer() {
    }

    @Override
    public final void onImageAvailable(ImageSource reader) {
        // An IllegalStateException from acquiring or processing is caught and ignored, so that
        // frame is skipped without ending delivery.
        try {
            ImageProxy image = acquireLatestImage(reader);
            if (image != null) {
                processImage(image);
            }
        } catch (IllegalStateException e) {
        }
    }

    final ResultFuture<Void> analyzeImage(ImageProxy image) {
        // Pixels are rotated only when output rotation is enabled; otherwise 0 is used.
        int rotation = outputImageRotationEnabled ? rotationDegrees : 0;
        Executor executor;
        ImageAnalysis.Analyzer currentAnalyzer;
        boolean rotationChanged;
        SafeImageReader reader;
        ImageWriter writer;
        ByteBuffer rgb;
        ByteBuffer y;
        ByteBuffer u;
        ByteBuffer v;
        synchronized (lock) {
            executor = analyzerExecutor;
            currentAnalyzer = analyzer;
            rotationChanged = outputImageRotationEnabled && rotation != lastRotation;
            if (rotationChanged) {
                SafeImageReader oldReader = safeReader;
                // The reader is rebuilt only if one already exists.
                if (oldReader != null) {
                    oldReader.close();
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // safeReader still points at the old, closed reader here, so the new reader
                    // keeps its format and image count.
                    int format = safeReader.getImageFormat();
                    int maxImages = safeReader.getMaxImages();
                    // At 90 or 270 degrees, width and height swap: a 640x480 frame gets a 480x640
                    // reader.
                    boolean swapped = rotation == 90 || rotation == 270;
                    ImageReader imageReader = ImageReader.newInstance(swapped ? height : width, swapped ? width : height,
                            format, maxImages);
                    AndroidImageReaderProxy readerProxy = new AndroidImageReaderProxy(imageReader);
                    safeReader = new SafeImageReader(readerProxy);
                    // The YUV rotation path needs an ImageWriter on the new reader's surface. It
                    // is created only on API 23 and later, after the old writer is closed.
                    if (Build.VERSION.SDK_INT >= 23 && outputImageFormat == 1) {
                        ImageWriter oldWriter = processedImageWriter;
                        if (oldWriter != null) {
                            ImageWriterCompat.close(oldWriter);
                        }
                        processedImageWriter = ImageWriterCompat.newInstance(safeReader.getSurface(),
                                safeReader.getMaxImages());
                    }
                }
            }
            // Plane buffers are allocated on first use from the current frame size and then
            // reused. For 640x480, Y takes 307200 bytes, U and V take 76800 each, and RGBA takes
            // 1228800. Positions are reset to 0 for each frame.
            if (outputImageRotationEnabled) {
                if (outputImageFormat == 1) {
                    if (yBuffer == null) {
                        yBuffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight());
                    }
                    ((Buffer) yBuffer).position(0);
                    if (uBuffer == null) {
                        uBuffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() / 4);
                    }
                    ((Buffer) uBuffer).position(0);
                    if (vBuffer == null) {
                        vBuffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() / 4);
                    }
                    ((Buffer) vBuffer).position(0);
                } else if (outputImageFormat == 2 && rgbBuffer == null) {
                    rgbBuffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() << 2);
                }
            }
            // Snapshot for use after the lock is released, so the conversion below runs without
            // holding it.
            reader = safeReader;
            writer = processedImageWriter;
            rgb = rgbBuffer;
            y = yBuffer;
            u = uBuffer;
            v = vBuffer;
        }
        ResultFuture<Void> future;
        // Processing needs an analyzer, an executor and the attached state; otherwise the future
        // fails with OperationCanceledException.
        if (currentAnalyzer != null && executor != null && attached) {
            ImageProxy original;
            ImageProxy processed;
            if (reader != null) {
                if (outputImageFormat == 2) {
                    boolean pixelShift = this.onePixelShiftEnabled;
                    original = image;
                    processed = ImageProcessingUtil.convertYUVToRGB(image, reader, rgb, rotation, pixelShift);
                } else {
                    original = image;
                    if (outputImageFormat == 1) {
                        // The one-pixel shift is applied to the source YUV image in place, before
                        // any rotation.
                        if (this.onePixelShiftEnabled) {
                            ImageProcessingUtil.applyPixelShiftForYUV(image);
                        }
                        // Rotation needs the writer and all three plane buffers; without them
                        // processed stays null and the frame falls back to the original.
                        if (writer != null && y != null && u != null && v != null) {
                            processed = ImageProcessingUtil.rotateYUV(image, reader, writer, y, u, v, rotation);
                        } else {
                            processed = null;
                        }
                    } else {
                        processed = null;
                    }
                }
            } else {
                original = image;
                processed = null;
            }
            // Falls back to the unprocessed image when conversion or rotation did not produce one.
            boolean processingFailed = processed == null;
            if (processingFailed) {
                processed = original;
            }
            // The resolver gets copies, so later updates to the shared crop rect and matrix do not
            // affect this frame.
            Rect cropRectCopy = new Rect();
            Matrix matrixCopy = new Matrix();
            synchronized (lock) {
                // The rotated crop and matrix are recomputed only after a rotation change with a
                // successful conversion; otherwise the previous values are reused.
                if (rotationChanged && !processingFailed) {
                    int sourceWidth = image.getWidth();
                    int sourceHeight = image.getHeight();
                    int targetWidth = processed.getWidth();
                    int targetHeight = processed.getHeight();
                    int degrees = rotationDegrees;
                    // Maps source coordinates to the rotated target through normalized space.
                    Matrix rotationMatrix = new Matrix();
                    // At 0 degrees the matrix stays the identity. At 90 with a 640x480 source and
                    // a 480x640 target, the source is mapped onto the normalized square, rotated
                    // about its center, then stretched to 480x640.
                    if (degrees > 0) {
                        rotationMatrix.setRectToRect(new RectF(0.0f, 0.0f, sourceWidth, sourceHeight), NORMALIZED_RECT,
                                Matrix.ScaleToFit.FILL);
                        rotationMatrix.postRotate(degrees);
                        RectF targetRect = new RectF(0.0f, 0.0f, targetWidth, targetHeight);
                        Matrix toTarget = new Matrix();
                        toTarget.setRectToRect(NORMALIZED_RECT, targetRect, Matrix.ScaleToFit.FILL);
                        rotationMatrix.postConcat(toTarget);
                    }
                    Rect sourceCrop = cropRect;
                    RectF mappedCrop = new RectF(sourceCrop);
                    rotationMatrix.mapRect(mappedCrop);
                    Rect roundedCrop = new Rect();
                    mappedCrop.round(roundedCrop);
                    rotatedCropRect = roundedCrop;
                    // setConcat applies rotationMatrix first, then the existing transformMatrix.
                    rotatedTransformMatrix.setConcat(transformMatrix, rotationMatrix);
                }
                // lastRotation is updated even when processing failed, so the next frame at the
                // same rotation does not rebuild the reader again.
                lastRotation = rotation;
                cropRectCopy.set(rotatedCropRect);
                matrixCopy.set(rotatedTransformMatrix);
            }
            future = CallbackToFutureAdapter.getFuture(new AnalyzeImageResolver(this,
                    executor, image, matrixCopy, processed, cropRectCopy, currentAnalyzer));
        } else {
            future = FutureHelpers.immediateFailedFuture(new OperationCanceledException("No analyzer or executor currently set."));
        }
        return future;
    }

    /**
     * Wraps the processed image with the original's tag bundle and timestamp plus the given
     * matrix, then completes the completer once the analyzer returns. When detached, the completer
     * fails instead.
     */
    public final void analyze(ImageProxy imageProxy, Matrix matrix, ImageProxy imageProxy2, Rect rect, ImageAnalysis.Analyzer analyzer, CallbackToFutureAdapter.Completer<Void> completer) {
        if (this.attached) {
            TagBundle tagBundle = imageProxy.getImageInfo().getTagBundle();
            long timestamp = imageProxy.getImageInfo().getTimestamp();
            // Reports 0 when output rotation is on and rotationDegrees otherwise, the inverse of
            // the choice made in analyzeImage.
            int rotation = this.outputImageRotationEnabled ? 0 : this.rotationDegrees;
            ImageProxy settableImageProxy = new SettableImageProxy(imageProxy2, new SettableImageInfo(tagBundle, timestamp, rotation, matrix));
            // An empty crop rect leaves the wrapper's crop unset.
            if (!rect.isEmpty()) {
                settableImageProxy.setCropRect(rect);
            }
            analyzer.analyze(settableImageProxy);
            completer.set(null);
            return;
        }
        completer.setException(new OperationCanceledException("ImageAnalysis is detached"));
    }

    final void attach() {
        this.attached = true;
    }

    final void detach() {
        // attached is cleared before release, so later calls to analyzeImage or analyze fail with
        // OperationCanceledException.
        this.attached = false;
        release();
    }
}
