/*
 * setup is the single entry point. In one pass it checks the config, decides visibility from the
 * url, and completes the margin before handing it to the view. It keeps no state apart from the
 * view it was built with.
 */
package com.prirero.android.cardblock.elements.video;

import com.prirero.android.cardblock.elements.CardElementMargin;

import common.ErrorLogger;

/**
 * Turns a video element's config into its view's values: the video is shown only with a url,
 * and margins the config leaves out are 8dp.
 */
public class VideoElementPresenterImpl implements VideoElementContract.VideoElementPresenter {
    public static final int CONTAINER_DEFAULT_MARGIN_DP = 8;

    private final VideoElementContract.VideoElementView videoElementView;

    public VideoElementPresenterImpl(VideoElementContract.VideoElementView videoElementView) {
        this.videoElementView = videoElementView;
    }

    @Override
    public void setup(VideoElementConfig config) {
        // A null config throws at once, before the view receives any call.
        if (config == null) {
            throw new RuntimeException("Video element config is NULL!");
        }
        String url = config.getUrl();
        // An empty string counts as missing, so a url of "" disables the video and logs a warning.
        if (url != null && !url.isEmpty()) {
            videoElementView.enableVideo();
            videoElementView.setVideoUrl(url);
        } else {
            videoElementView.disableVideo();
            ErrorLogger.warning("Block-Card: Video url is missing!");
        }
        CardElementMargin margin = config.getCardElementMargin();
        // Without a margin object a new one is made; the lines below then fill all four sides.
        if (margin == null) {
            margin = new CardElementMargin();
        }
        // Each side is set only when it is null, so a given 0 stays 0. For example, a margin with
        // only left 16 ends as 16, 8, 8, 8.
        if (margin.getLeftMargin() == null) margin.setLeftMargin(CONTAINER_DEFAULT_MARGIN_DP);
        if (margin.getTopMargin() == null) margin.setTopMargin(CONTAINER_DEFAULT_MARGIN_DP);
        if (margin.getRightMargin() == null) margin.setRightMargin(CONTAINER_DEFAULT_MARGIN_DP);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(CONTAINER_DEFAULT_MARGIN_DP);
        videoElementView.setMargin(margin);
    }
}
