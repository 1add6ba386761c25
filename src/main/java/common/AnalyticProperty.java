/*
 * Holds the fields shared by analytics event payloads as public boxed fields with setters, each
 * mapped to a snake_case JSON key. Subclasses such as AgendaFiltersProperty add their own event
 * fields. Boxed types let every value stay null until it is set, which is what keeps unset values
 * out of the written JSON.
 */
package common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Data sent with an analytics event. Holds the fields every kind of event may carry; a field that
 * is never set stays null and is left out when the property is written as JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticProperty {
    @JsonProperty("nav_document_id")
    public String navDocumentId;
    @JsonProperty("nav_type")
    public String navType;
    @JsonProperty("document_id")
    public String documentId;
    @JsonProperty("document_type")
    public String documentType;
    @JsonProperty("do_not_track")
    public Boolean doNotTrack;
    @JsonProperty("app_id")
    public String appId;
    @JsonProperty("branding_id")
    public String brandingId;
    @JsonProperty("app_branding")
    public String appBranding;
    @JsonProperty("username")
    public String username;
    @JsonProperty("error_status")
    public Integer errorStatus;
    @JsonProperty("error_code")
    public Integer errorCode;
    /** How long a timed event lasted, set when it ends. */
    @JsonProperty("duration")
    public Long duration;

    public void setNavDocumentId(String navDocumentId) {
        this.navDocumentId = navDocumentId;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * The primitive is autoboxed, so after any call doNotTrack is non-null, and this setter cannot
     * put it back to null.
     */
    public void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    /**
     * Reads null as false, so an unset field and an explicit false both give false; only an
     * explicit true gives true.
     */
    public boolean isDoNotTrack() {
        return doNotTrack != null && doNotTrack;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrandingId(String brandingId) {
        this.brandingId = brandingId;
    }

    public void setAppBranding(String appBranding) {
        this.appBranding = appBranding;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Unlike setDoNotTrack, this takes an Integer, so passing null clears the error status and
     * leaves it out of the JSON.
     */
    public void setErrorStatus(Integer errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
