/*
 * VideoElementPresenterImpl drives this view. It calls enableVideo and setVideoUrl when the config
 * has a url and disableVideo otherwise, and it always calls setMargin with every side filled.
 */
package com.prirero.android.cardblock.elements.video;

import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementMargin;

/** A video of a card: its url, shown or not. */
public class VideoElementContract {

    interface VideoElementPresenter extends CardElement.ElementPresenter<VideoElementConfig> {
    }

    interface VideoElementView extends CardElement.ElementView {
        void enableVideo();

        void disableVideo();

        void setVideoUrl(String videoUrl);

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin cardElementMargin);
    }
}
