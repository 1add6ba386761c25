/*
 * Extends slider block data with a page source and timing settings; SliderBlockInfo names this
 * class, so a slider's data JSON is read into it, with SliderContent as content and
 * NewBlockCreator's named scripts as actions.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

/**
 * The data of a slider block: besides its content, the data source of its pages ("source") and
 * how it turns them ("slider_config").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SliderBlockData extends BlockData<SliderContent, NewBlockCreator.BlockActions> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("source")
    protected DataSource source;
    @JsonProperty("slider_config")
    protected SliderConfig sliderConfig;

    public DataSource getSource() {
        return source;
    }

    /** A loader of the pages, or null when the slider has no source. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        // Builds a new loader from the source on each call.
        return source != null ? SourceLoader.forDataSource(source) : null;
    }

    public SliderConfig getSliderConfig() {
        // Null when the JSON has no "slider_config".
        return sliderConfig;
    }
}
