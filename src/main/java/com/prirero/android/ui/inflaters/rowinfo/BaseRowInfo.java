/*
 * Holds the display data shared by list rows (texts, images with a scale mode, a background and
 * swipe actions) as public fields filled directly or by Jackson; subclasses add their own fields
 * and inherit Serializable through RowInfo.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

/**
 * Base for all List Row Infos
 */
public class BaseRowInfo extends RowInfo {

    private static final long serialVersionUID = -104890284496448811L;

    public String title;
    public String subtitle;
    public String badge;
    public String image;
    public String placeholderImage;
    public ScaleMode imageScaleMode;
    public String backgroundImage;
    public String description;
    public String footerText;
    public String linkText;
    /**
     * Jackson reads this list from the JSON key swipe_actions.
     */
    @JsonProperty("swipe_actions")
    public List<SwipeAction> swipeActions;

    @Override
    public String toString() {
        // Leaves out description, footerText, linkText and swipeActions.
        return "BaseRowInfo{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", badge='" + badge + '\'' +
                ", image='" + image + '\'' +
                ", placeholderImage='" + placeholderImage + '\'' +
                ", imageScaleMode=" + imageScaleMode +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", renderValues=" + renderValues +
                '}';
    }
}
