/*
 * Adds one flag to the row nav doc: "in_nav_bar", read by Jackson into a private field and exposed
 * by isInNavBar.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.RowNavDoc;

/**
 * A row of the app menu (spot man) document; rows shown in the nav bar are left out of the menu.
 * Read through SpotManRowNavDocDeserializer (see ObjectMapperFactory).
 */
public class SpotManRowNavDoc extends RowNavDoc {
    private static final long serialVersionUID = -2293517368301275764L;

    /**
     * False when the key is absent.
     */
    @JsonProperty("in_nav_bar")
    private boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}
