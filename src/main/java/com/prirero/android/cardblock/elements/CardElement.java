/*
 * Contract for card elements. In CardElementImpl, getView reads its context from the parent stored
 * by setupView, so setupView must be called first.
 */
package com.prirero.android.cardblock.elements;

import android.view.View;

/**
 * One element of a card block (a text, a row of actions, a video, a carousel, ...). The card
 * hands it its view to set it up in, then adds the element's own view.
 */
public interface CardElement {
    void setupView(View parent);

    View getView();

    /** Turns an element's config into values for its view. */
    interface ElementPresenter<T extends CardElementConfig> {
        void setup(T config);
    }

    /** The view side of an element, filled by its presenter. */
    interface ElementView {
    }
}
