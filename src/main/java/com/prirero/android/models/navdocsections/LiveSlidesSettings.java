/*
 * Holds live slides settings that Jackson fills from annotated fields only, and supplies defaults
 * for values the JSON leaves out. The settings are usable only when a session id is present. The
 * refresh interval and request timeout fall back to 2 and 30 when absent. The session URL comes
 * from the stored template, or from the default one, rendered with the session id.
 */
package com.prirero.android.models.navdocsections;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

import shared.TemplateRenderer;

@JsonAutoDetect(
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LiveSlidesSettings implements Serializable {
    private static final long serialVersionUID = -8266353928211793177L;

    private static final int defaultTimeOutInterval = 30;

    private static final int defaultRefreshInterval = 2;

    private static final String defaultLiveSlidesUrlTemplate = "{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{session_id}}}/slide";

    @JsonProperty("session_url")
    String mLiveSlidesUrlTemplate;

    @JsonProperty("refresh_interval")
    Integer mRefreshInterval;

    @JsonProperty("request_timeout")
    Integer mTimeOutToCancelRequest;

    @JsonProperty("session_id")
    String mSessionId;

    public LiveSlidesSettings() {
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSessionId);
    }

    public int getRefreshInterval() {
        return mRefreshInterval != null ? mRefreshInterval : defaultRefreshInterval;
    }

    /**
     * Returns a boxed Integer, but the fallback means the result is never null.
     */
    public Integer getTimeOutToCancelRequest() {
        return mTimeOutToCancelRequest != null ? mTimeOutToCancelRequest : defaultTimeOutInterval;
    }

    public String getLiveSlidesUrl() {
        // Both null and an empty string count as absent, so "session_url": "" also falls back to
        // the default template.
        String urlTemplate = !TextUtils.isEmpty(mLiveSlidesUrlTemplate) ? mLiveSlidesUrlTemplate : defaultLiveSlidesUrlTemplate;
        RenderValues renderValues = new RenderValues();
        renderValues.put("session_id", mSessionId);

        return TemplateRenderer.renderTemplate(urlTemplate, renderValues);
    }
}
