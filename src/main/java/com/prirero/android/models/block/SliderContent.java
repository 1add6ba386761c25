/*
 * Adds no fields; it gives slider blocks a content type of their own.
 */
package com.prirero.android.models.block;

/** The content of a slider block: its title; its pages come from its source. */
public class SliderContent extends BlockContent {
    private static final long serialVersionUID = 1L;
}
