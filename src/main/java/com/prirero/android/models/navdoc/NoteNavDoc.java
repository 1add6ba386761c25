/*
 * Data holder Jackson fills from a note_nav document: any of the three scripts whose key is absent
 * stays null, and hideSessionLink is false unless the document sets it.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/**
 * The doc of a "note_nav": the user's note on one document of the event (a session, a person...),
 * read by its "load" app script and written by its "save" app script; its "parent" app script
 * tells the title of the document the note is about, which shows above the note unless the doc
 * hides that link.
 */
public class NoteNavDoc extends NavDoc {
    private static final long serialVersionUID = -3318602947415728214L;

    @JsonProperty("parent_doc_id")
    protected String parentDocId;
    @JsonProperty("hide_session_link")
    protected boolean hideSessionLink;
    @JsonProperty("load")
    protected AppScriptInfo loadScript;
    @JsonProperty("save")
    protected AppScriptInfo saveScript;
    @JsonProperty("parent")
    protected AppScriptInfo parentScript;

    public String getParentDocId() {
        return parentDocId;
    }

    public boolean hideSessionLink() {
        return hideSessionLink;
    }

    public AppScriptInfo getLoadScript() {
        return loadScript;
    }

    public AppScriptInfo getSaveScript() {
        return saveScript;
    }

    public AppScriptInfo getParentScript() {
        return parentScript;
    }
}
