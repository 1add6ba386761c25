/*
 * Builds a vertical container holding a VideoView for the configured URL, with a MediaController
 * providing playback controls. setupView records the parent and has the presenter configure the
 * element through the setters below. getView builds the container once and afterwards only
 * detaches it before returning it. Playback starts on a tap, but only after a runtime integrity
 * check compares two checksums; the checksums are kept in static fields and reused for a short
 * window before being computed again. A separate helper can fill an ImageView with a frame decoded
 * from the video.
 */
package com.prirero.android.cardblock.elements.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.honda.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o.ClassResolver;
import o.IntegrityViolation;
import common.ErrorLogger;
import o.ViolationType;

public class VideoElementViewImpl extends CardElementImpl<VideoElementConfig> implements VideoElementContract.VideoElementView {

    private VideoElementContract.VideoElementPresenter videoElementPresenter;

    /**
     * setVideoUrl rejects null, and getView parses this value into the player's URI.
     */
    private String videoUrl;

    /*
    Internal components
     */
    private LinearLayout mainContainer;

    /**
     * While false, getView returns an empty container.
     */
    private boolean isVideoEnabled;

    public VideoElementViewImpl() {
        videoElementPresenter = new VideoElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parent) {
        this.setParent(parent);
        videoElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {

        // Detaching the reused container lets the caller attach it to a new parent, since Android
        // rejects a child that already has one.
        if(mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            addVideoPlayerEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();

        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_video_container);

        // Fills the parent in both directions, unlike the text container, which wraps its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        mainContainer.setLayoutParams(layoutParams);

        mainContainer.setOrientation(LinearLayout.VERTICAL);
    }

    private void addVideoPlayerEventually() {
        Context context = parent.getContext();

        if(isVideoEnabled) {
            VideoView videoView = new VideoView(context);

            // The height of 400 is in pixels, not dp, because layout params take pixel sizes.
            FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    400
            );
            videoView.setLayoutParams(videoLayoutParams);

            MediaController mediaController = new MediaController(context);
            // Anchoring to the player places the controls over the video.
            mediaController.setAnchorView(videoView);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(videoUrl));

            // A tap starts playback only after the integrity check below passes or cannot get an
            // application context.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Runtime integrity check; the cached checksums are reused for a short time,
                        // otherwise they are computed again and stored with the current time
                        Object[] checksums;
                        boolean cacheValid;
                        try {
                            // The last check time is read from a static field of a class found
                            // through ClassResolver; -1 means no time has been stored yet.
                            long lastCheckTime = ((Class<?>) ClassResolver.resolve((char) 55580, 14, 132))
                                    .getField("RemoteActionCompatParcelizer").getLong(null);
                            // For example, a stored -1, or a stored time older than the fixed
                            // window relative to elapsedRealtime, forces the checksums to be
                            // computed again.
                            cacheValid = lastCheckTime != -1L
                                    && lastCheckTime + 1858L >= (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null);
                        } catch (Exception e) {
                            // Any reflection failure while reading the cache ends the tap with an
                            // unchecked exception.
                            throw new RuntimeException();
                        }

                        if (cacheValid) {
                            checksums = (Object[]) ((Class<?>) ClassResolver.resolve((char) 55580, 14, 132))
                                    .getField("write").get(null);
                        } else {
                            // The application context is taken from ActivityThread by reflection,
                            // not from this view.
                            Context applicationContext = (Context) Class.forName("android.app.ActivityThread")
                                    .getMethod("currentApplication").invoke(null, (Object[]) null);
                            if (applicationContext != null) {
                                applicationContext = applicationContext.getApplicationContext();
                            }
                            // Without an application context no checksums can be computed, so
                            // playback starts without the check.
                            if (applicationContext == null) {
                                videoView.start();
                                return;
                            }
                            // Inside the anonymous listener, this is the listener itself, so the
                            // listener's identity hash is passed to the checksum call.
                            int identityHashCode = System.identityHashCode(this);
                            try {
                                checksums = (Object[]) Class.forName("o.onPreparePanel")
                                        .getMethod("IconCompatParcelizer", Context.class, int.class, int.class)
                                        .invoke(null, applicationContext, identityHashCode, 4);
                            } catch (Throwable e) {
                                // Reflective calls wrap failures in InvocationTargetException; its
                                // cause is rethrown so the real error surfaces, and the wrapper is
                                // thrown only when it has no cause.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            ((Class<?>) ClassResolver.resolve((char) 55580, 14, 132))
                                    .getField("write").set(null, checksums);
                            // The checksums were just stored; storing the current time next starts
                            // a new reuse window for later taps.
                            long now;
                            try {
                                now = (Long) Class.forName("android.os.SystemClock")
                                        .getDeclaredMethod("elapsedRealtime").invoke(null);
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            ((Class<?>) ClassResolver.resolve((char) 55580, 14, 132))
                                    .getField("RemoteActionCompatParcelizer").set(null, now);
                        }

                        // Each checksum is the first element of an int array: index 1 holds the
                        // expected value and index 0 the computed one.
                        int expected = ((int[]) checksums[1])[0];
                        int actual = ((int[]) checksums[0])[0];
                        // On a mismatch, two detail objects are read from the checksums and an
                        // IntegrityViolation is built from them. The tap then ends with an
                        // exception whose message is the computed value, so playback does not
                        // start.
                        if (actual != expected) {
                            List details = new ArrayList<>();
                            Object firstDetail;
                            try {
                                firstDetail = ((Class<?>) ClassResolver.resolve((char) 0, 34, 1330))
                                        .getMethod("read", Object[].class).invoke(null, new Object[]{checksums});
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            details.add(firstDetail);
                            Object secondDetail;
                            try {
                                secondDetail = ((Class<?>) ClassResolver.resolve((char) 0, 34, 1330))
                                        .getMethod("AudioAttributesCompatParcelizer", Object[].class)
                                        .invoke(null, new Object[]{checksums});
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            details.add(secondDetail);
                            new IntegrityViolation(actual, expected, ViolationType.MISMATCH, details);
                            throw new RuntimeException(String.valueOf(actual));
                        }
                        videoView.start();
                    } catch (Throwable thrown) {
                        // onClick cannot declare checked exceptions, so rethrow passes any
                        // throwable out of it unchanged.
                        throw rethrow(thrown);
                    }
                }
            });
            mainContainer.addView(videoView);
        }


    }

    /**
     * Adds an ImageView that shows a frame taken from the video; it does nothing while the video
     * is disabled.
     */
    private void addThumbnailVideoEventually() {
        Context context = parent.getContext();

        if(isVideoEnabled) {
            ImageView thumbnailVideoImageView = new ImageView(context);
            thumbnailVideoImageView.setId(R.id.cb_image_video_thumbnail);
            ViewGroup.LayoutParams thumbnailVideoImageViewLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            thumbnailVideoImageView.setLayoutParams(thumbnailVideoImageViewLayoutParams);
            retriveVideoFrameFromVideo(thumbnailVideoImageView, videoUrl);
            mainContainer.addView(thumbnailVideoImageView);
        }
    }

    private Bitmap getVideoThumbnail() {
        // Treats videoUrl as a file path and asks for the small MINI_KIND thumbnail size.
        Bitmap thumbNail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);

        return thumbNail;
    }

    public void retriveVideoFrameFromVideo(final ImageView imageView, String videoPath)
    {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload with a header map accepts network URLs and exists only from API 14;
            // older versions use the path-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // With no time argument, the retriever chooses which frame to return.
            final Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            // post runs the assignment on the ImageView's UI thread, so this method can be called
            // off the main thread.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });

        }
        catch (Exception e)
        {
            // If opening or decoding the source fails, the error is logged and the ImageView keeps
            // no image.
            ErrorLogger.log(e);
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                // release runs even after a failure; it is wrapped because it declares IOException
                // on newer API levels.
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }

            }
        }
    }

    @Override
    public void enableVideo() {
        isVideoEnabled = true;
    }

    @Override
    public void disableVideo() {
        isVideoEnabled = false;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // A null URL fails here, before getView would try to parse it.
        if(videoUrl == null) {
            throw new RuntimeException("Video Url is NULL!");
        }
        this.videoUrl = videoUrl;
    }

    /**
     * Background color and margin are accepted but ignored; the container always uses its
     * full-size layout params.
     */
    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...) to end the flow.
        throw (T) thrown;
    }
}
