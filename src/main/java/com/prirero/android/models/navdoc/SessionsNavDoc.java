/*
 * A sessions list nav doc whose "render" value is read twice: once as a map from session type key
 * to RowRenderInfo, and once as a single doc-wide RowRenderInfo. Keyed lookups pick the entry for
 * a session type's key. When no entry exists they fall back to an empty RowRenderInfo, whose type
 * resolves to Null and whose theme is MissingNode. Two placeholders are also kept, one for an
 * empty list and one for an empty search result.
 */
package com.prirero.android.models.navdoc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

public class SessionsNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = -6733387726704993020L;

    @Nullable private RenderableNavDoc.RowRenderInfo baseRender;

    @NonNull
    @Override
    public RenderableNavDoc.RowRenderInfo getRenderInfo() {
        // This never returns null. Without a base render, each call creates a new empty
        // RowRenderInfo.
        return baseRender == null ? new RowRenderInfo() : baseRender;
    }

    /**
     * Keyed by session type key. This is null when the render value could not be read as such a
     * map.
     */
    private Map<String, RowRenderInfo> perSessionTypeRenders;

    /** Shown when the list has no sessions at all. */
    @JsonProperty("nothing_found")
    private NoDataPlaceholder nothingFoundPlaceholder;
    /** Shown when no session matches the search and filters. */
    @JsonProperty("nothing_match")
    private NoDataPlaceholder nothingMatchPlaceholder;

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }

    @JsonProperty("render")
    @SuppressWarnings({ "unchecked", "WeakerAccess" })
    void setRenderInfoPersistent(@Nullable Object render) {
        final ObjectMapper mapper = ObjectMapperFactory.write();
        final MapLikeType renderMapType = mapper.getTypeFactory()
                .constructMapLikeType(Map.class, String.class, RowRenderInfo.class);
        try {
            // A value that does not fit the map type makes convertValue throw
            // IllegalArgumentException, which leaves the per-type map null. A null render also
            // yields null.
            perSessionTypeRenders = mapper.convertValue(render, renderMapType);
        } catch (IllegalArgumentException e) {
            perSessionTypeRenders = null;
        }
        // The same value is read again as a single RowRenderInfo for the doc-wide render.
        baseRender = mapper.convertValue(render, RowRenderInfo.class);
    }

    @NonNull
    @Override
    public RenderableNavDoc.RowRenderInfo getRenderInfo(String key) {
        // A missing map and a missing key both give a new empty RowRenderInfo.
        final RenderableNavDoc.RowRenderInfo res = perSessionTypeRenders == null ? null : perSessionTypeRenders.get(key);
        return res == null ? new RowRenderInfo() : res;
    }

    @NonNull
    @Override
    public RowRenderType getRowRenderType(String key) {
        // The id-based SponsorRow case from RenderableNavDoc.getRowRenderType() is not applied
        // here.
        return RowRenderType.fromString(getRenderInfo(key).getRowNavRenderType());
    }

    @Override
    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        // The session type's key selects its own theme. A type with no entry or no theme gets
        // MissingNode.
        return getRenderInfo(sessionType.getKey()).getRowThemeOverride();
    }
}
