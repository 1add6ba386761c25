/*
 * Base model of every navigation document as read by Jackson. The "navtype" property picks the
 * subclass through a custom resolver and stays readable as a field. It holds the shared identity,
 * presentation, data source and event settings, plus the templates used to render rows and pages.
 * toBundle puts the whole doc into fragment arguments by Java serialization, which is why it and
 * every nested holder implement Serializable.
 */
package com.prirero.android.models.navdoc;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.actions.NavigationBarAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A navigation document: one screen of the event app as the server describes it. The "navtype"
 * of the JSON picks the document class (see NavDocTypeResolver); unknown types read as NavDoc.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "navtype",
        visible = true, defaultImpl = NavDoc.class)
@JsonTypeIdResolver(NavDocTypeResolver.class)
public class NavDoc implements Serializable {
    private static final long serialVersionUID = 2817402559614117318L;

    @JsonProperty("_id")
    protected String id;
    @JsonProperty("_rev")
    protected String rev;
    @JsonProperty("title")
    protected String title;
    /**
     * Filled from JSON as well as used as the type id, because visible = true keeps "navtype" for
     * this field after the resolver has read it.
     */
    @JsonProperty("navtype")
    protected String navtype;
    @JsonProperty("fp_type")
    protected String fpType;
    @JsonProperty("doc_id")
    protected String docId;
    @JsonProperty("fullscreen")
    protected boolean fullscreen;
    @JsonProperty("analytic_params")
    protected Map<String, Object> analyticParams;
    /**
     * Collection fields start empty, so a doc missing their keys still gives non-null maps and
     * lists; analyticParams, remoteDs and remoteDsFilters have no default and stay null.
     */
    @JsonProperty("ds_context")
    protected Map<String, Object> dsContext = new HashMap<>();
    /**
     * Kept as a raw JSON tree, so a theme override of any shape is read without a matching class.
     */
    @JsonProperty("theme")
    protected JsonNode navThemeOverride;
    @JsonProperty("ds")
    protected DataSource dataSource;
    @JsonProperty("remote_ds")
    protected Map<String, Object> remoteDs;
    @JsonProperty("remote_ds_filters")
    protected Map<String, Object> remoteDsFilters;
    @JsonProperty("nav_bar_actions")
    protected List<NavigationBarAction> navigationBarActions = new ArrayList<>();
    @JsonProperty("toolbar")
    protected List<ToolbarItem> toolbar = new ArrayList<>();
    @JsonProperty("on")
    protected List<NavEvent> navEventSpecs = new ArrayList<>();

    /**
     * The templates a nav doc renders its rows and titles with.
     */
    public static class RenderInfo implements Serializable {
        private static final long serialVersionUID = 5104526870372641180L;

        /**
         * Maps template names to values as Jackson reads them, which can be strings or nested maps
         * and lists. It starts empty, so a lookup for an absent name simply finds nothing.
         */
        @JsonProperty("mapping")
        protected Map<String, Object> mustacheTemplates = new HashMap<>();
        @JsonProperty("pagination")
        protected PaginationTemplates paginationTemplates = new PaginationTemplates();

        public Map<String, Object> getMustacheTemplates() {
            return mustacheTemplates;
        }

        public PaginationTemplates getPaginationTemplates() {
            return paginationTemplates;
        }

        /**
         * Templates of the key a row is paged by and of the page title.
         */
        public static class PaginationTemplates implements Serializable {
            private static final long serialVersionUID = -3018472960163320475L;

            @JsonProperty("key")
            protected String key;
            @JsonProperty("title")
            protected String title;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Private, unlike the other fields, and read only through getRenderInfo, which replaces a
     * missing value with an empty RenderInfo.
     */
    @JsonProperty("render")
    private RenderInfo render;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRev() {
        return rev;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNavtype() {
        return navtype;
    }

    public String getFpType() {
        return fpType;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    public Map<String, Object> getDsContext() {
        return dsContext;
    }

    public JsonNode getNavThemeOverride() {
        return navThemeOverride;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public Map<String, Object> getRemoteDs() {
        return remoteDs;
    }

    public Map<String, Object> getRemoteDsFilters() {
        return remoteDsFilters;
    }

    public List<NavigationBarAction> getNavigationBarActions() {
        return navigationBarActions;
    }

    /** The doc's events ("on"): what runs on a tap, a row tap, the last carousel page's tap... */
    public List<NavEvent> getNavEventSpecs() {
        return navEventSpecs;
    }

    /** The items of the screen's toolbar ("toolbar"); empty when it has none. */
    public List<ToolbarItem> getToolbar() {
        // A JSON null for "toolbar" leaves the field null, and the getter then returns a new empty
        // list each time, so anything added to that list is not kept.
        return toolbar == null ? new ArrayList<>() : toolbar;
    }

    public RenderInfo getRenderInfo() {
        // A doc without "render" gets an empty one, so template lookups find no entry.
        return render == null ? new RenderInfo() : render;
    }

    @JsonIgnore
    public Map<String, Object> getMustacheTemplates() {
        return getRenderInfo().getMustacheTemplates();
    }

    /**
     * The arguments a nav fragment reads this document and its flags from.
     */
    public Bundle toBundle(boolean isBeforeStart, boolean withToolbar, boolean isHome) {
        Bundle bundle = new Bundle();
        // The doc is stored by Java serialization, so every field it reaches must be Serializable
        // or transient.
        bundle.putSerializable("nav_doc", this);
        bundle.putBoolean("is_before_start", isBeforeStart);
        bundle.putBoolean("with_toolbar", withToolbar);
        // The fullscreen flag comes from the doc itself rather than from a parameter, and
        // show_nav_back is always true.
        bundle.putBoolean("fullscreen", fullscreen);
        bundle.putBoolean("show_nav_back", true);
        bundle.putBoolean("is_home", isHome);
        return bundle;
    }

    @Override
    public String toString() {
        // Names the runtime subclass, so the output looks like "MessageNavDoc(id=..., navtype=...,
        // title=...)", with missing fields printed as null.
        return getClass().getSimpleName() + "(id=" + id + ", navtype=" + navtype + ", title=" + title + ")";
    }
}
