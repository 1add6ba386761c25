/*
 * Extends list block data with a row source and the names of the right button's scripts;
 * ListBlockInfo names this class, so a list's data JSON is read into it. Its content is
 * ListContent, and its actions are the named scripts of NewBlockCreator.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

import java.util.List;

/**
 * The data of a list block: besides its content, the data source of its rows ("source") and the
 * app scripts its right button runs ("right_button_actions").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListBlockData extends BlockData<ListContent, NewBlockCreator.BlockActions> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("source")
    protected DataSource source;
    @JsonProperty("right_button_actions")
    protected List<String> rightButtonActions;

    public DataSource getSource() {
        return source;
    }

    /** A loader of the rows, or null when the list has no source. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        // Builds a new loader from the source on each call.
        return source != null ? SourceLoader.forDataSource(source) : null;
    }

    public List<String> getRightButtonActions() {
        // Null when the JSON has no "right_button_actions".
        return rightButtonActions;
    }
}
