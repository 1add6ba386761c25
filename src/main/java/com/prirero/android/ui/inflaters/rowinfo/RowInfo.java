package com.prirero.android.ui.inflaters.rowinfo;

import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

/**
 * Base for all row information classes.
 */
public class RowInfo implements Serializable {

    /**
     * Every subclass inherits Serializable through this class, so renderValues's RenderValues must also
     * be serializable or writing a row fails.
     */
    private static final long serialVersionUID = -1903289689874966015L;

    public RenderValues renderValues;

    @Override
    public String toString() {
        return "RowInfo{" +
                "renderValues=" + renderValues +
                '}';
    }
}
