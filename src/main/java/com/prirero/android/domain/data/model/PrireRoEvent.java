/*
 * Room stores this class as a row of the events table keyed by appEIDPID. Jackson reads and writes
 * it through its fields only, because getters, is-getters and setters are hidden from
 * auto-detection and the field annotations carry the JSON names. Every String, List and Map starts
 * non-null, so a fresh or partly read event holds blanks instead of nulls, though setters and
 * explicit JSON nulls can still put null in. Beside the plain accessors, a few methods derive
 * values: settings read from the maps, the node API root, auth headers, the time zone, user fields
 * and user targeting.
 */
package com.prirero.android.domain.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An installed event: its ids, keys, node server, settings, manifest, user and translations (the `events` table). */
@Entity(tableName = "events")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PrireRoEvent {

    /** Stands for a start or end time the event does not give; compared by identity. */
    public static final DateTime UNKNOWN_DATE_TIME = new DateTime(0L, DateTimeZone.UTC);

    /**
     * Jackson assigns only keys that are present in the JSON, so a missing key keeps the initial
     * value here rather than becoming null. An explicit null in the JSON does replace it.
     */
    @JsonProperty("eid")
    private String eid = "";
    @JsonProperty("pid")
    private String pid = "";
    @PrimaryKey
    @NonNull
    @JsonProperty("appEIDPID")
    private String appEIDPID = "";
    /**
     * Returned by getShortCode, where a null is turned into "".
     */
    @JsonProperty("actCode")
    private String actCode = "";
    /**
     * Sent as the x-auth-token header by getServerAuthHeaders.
     */
    @JsonProperty("authKey")
    private String authKey = "";
    @JsonProperty("imgUrl")
    private String imgUrl = "";
    @JsonProperty("isActivating")
    private boolean isActivating;
    @JsonProperty("isInvitation")
    private boolean isInvitation;
    @JsonProperty("isTestEvent")
    private boolean isTestEvent;
    @JsonProperty("languages")
    private List<String> languages = new ArrayList<>();
    @JsonProperty("mixPanelPID")
    private String mixPanelPID = "";
    @JsonProperty("activationUUID")
    private String activationUUID = "";
    @JsonProperty("privateKey")
    private String privateKey = "";
    /**
     * A LinkedHashMap keeps the key order of the JSON object. Jackson also builds a LinkedHashMap
     * by default when it fills a Map, so the order survives both ways.
     */
    @JsonProperty("manifest")
    private Map<String, Object> manifest = new LinkedHashMap<>();
    /**
     * Base of getNodeApiUrl, which appends the API path to it.
     */
    @JsonProperty("nodeUrl")
    private String nodeUrl = "";
    @JsonProperty("parentEvent")
    private String parentEvent = "";
    @JsonProperty("categoryId")
    private String categoryId = "";
    @JsonProperty("eventDescription")
    private Map<String, Object> eventDescription = new LinkedHashMap<>();
    /**
     * Read by getShouldShowUserInitials for its "showUserInitials" key.
     */
    @JsonProperty("eventSettings")
    private Map<String, Object> eventSettings = new LinkedHashMap<>();
    @JsonProperty("eventConfig")
    private Map<String, Object> eventConfig = new LinkedHashMap<>();
    @JsonProperty("eventActions")
    private Map<String, Object> eventActions = new LinkedHashMap<>();
    @JsonProperty("i18n")
    private Map<String, Object> i18n = new LinkedHashMap<>();
    @JsonProperty("analyticsEndpoint")
    private String analyticsEndpoint = "";
    @JsonProperty("theme")
    private Map<String, Object> theme = new LinkedHashMap<>();
    @JsonProperty("allNavs")
    private Map<String, Object> allNavs = new LinkedHashMap<>();
    @JsonProperty("menuItems")
    private Map<String, Object> menuItems = new LinkedHashMap<>();
    @JsonProperty("bottomBarItems")
    private Map<String, Object> bottomBarItems = new LinkedHashMap<>();
    @JsonProperty("offlineBannerUrl")
    private String offlineBannerUrl = "";
    /**
     * Typed Object, so Jackson stores whatever JSON shape it finds: a map, list, string, number or
     * null. It is the only reference field here that starts as null.
     */
    @JsonProperty("offlineAgenda")
    private Object offlineAgenda;
    @JsonProperty("lastOfflineRefreshMillis")
    private long lastOfflineRefreshMillis;
    @JsonProperty("dynamicExtensions")
    private Map<String, Object> dynamicExtensions = new LinkedHashMap<>();
    /**
     * Read by getRegion for its "region" key.
     */
    @JsonProperty("config")
    private Map<String, Object> config = new LinkedHashMap<>();
    /**
     * Starts as an empty User, yet the user getters below still guard against null, because
     * setUser and the JSON can set it to null.
     */
    @JsonProperty("user")
    private User user = new User();
    /**
     * Read by getTimeZone as a Joda zone id.
     */
    @JsonProperty("timeZoneName")
    private String timeZoneName = "";
    @JsonProperty("stage")
    private String stage = "";
    @JsonProperty("activeEvent")
    private boolean activeEvent;
    @JsonProperty("isActivationStoryboardChecked")
    private boolean isActivationStoryboardChecked;
    @JsonProperty("streamID3Enabled")
    private String streamID3Enabled = "";
    @JsonProperty("anonymizedPid")
    private String anonymizedPid = "";

    /**
     * The setters store what they are given, null included. The derived getters below guard
     * config, eventSettings, timeZoneName, actCode and user against null.
     */
    public String getEid() { return eid; }
    public void setEid(String value) { this.eid = value; }
    public String getPid() { return pid; }
    public void setPid(String value) { this.pid = value; }
    public String getAppEIDPID() { return appEIDPID; }
    public void setAppEIDPID(String value) { this.appEIDPID = value; }
    public String getActCode() { return actCode; }
    public void setActCode(String value) { this.actCode = value; }
    public String getAuthKey() { return authKey; }
    public void setAuthKey(String value) { this.authKey = value; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String value) { this.imgUrl = value; }
    public boolean isActivating() { return isActivating; }
    public void setActivating(boolean value) { this.isActivating = value; }
    public boolean isInvitation() { return isInvitation; }
    public void setInvitation(boolean value) { this.isInvitation = value; }
    public boolean isTestEvent() { return isTestEvent; }
    public void setTestEvent(boolean value) { this.isTestEvent = value; }
    /**
     * The collection getters hand out the live list or map rather than a copy, so changes made
     * through them change this event.
     */
    public List<String> getLanguages() { return languages; }
    public void setLanguages(List<String> value) { this.languages = value; }
    public String getMixPanelPID() { return mixPanelPID; }
    public void setMixPanelPID(String value) { this.mixPanelPID = value; }
    public String getActivationUUID() { return activationUUID; }
    public void setActivationUUID(String value) { this.activationUUID = value; }
    public String getPrivateKey() { return privateKey; }
    public void setPrivateKey(String value) { this.privateKey = value; }
    public Map<String, Object> getManifest() { return manifest; }
    public void setManifest(Map<String, Object> value) { this.manifest = value; }
    public String getNodeUrl() { return nodeUrl; }
    public void setNodeUrl(String value) { this.nodeUrl = value; }
    public String getParentEvent() { return parentEvent; }
    public void setParentEvent(String value) { this.parentEvent = value; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String value) { this.categoryId = value; }
    public Map<String, Object> getEventDescription() { return eventDescription; }
    public void setEventDescription(Map<String, Object> value) { this.eventDescription = value; }
    public Map<String, Object> getEventSettings() { return eventSettings; }
    public void setEventSettings(Map<String, Object> value) { this.eventSettings = value; }
    public Map<String, Object> getEventConfig() { return eventConfig; }
    public void setEventConfig(Map<String, Object> value) { this.eventConfig = value; }
    public Map<String, Object> getEventActions() { return eventActions; }
    public void setEventActions(Map<String, Object> value) { this.eventActions = value; }
    public Map<String, Object> getI18n() { return i18n; }
    public void setI18n(Map<String, Object> value) { this.i18n = value; }
    public String getAnalyticsEndpoint() { return analyticsEndpoint; }
    public void setAnalyticsEndpoint(String value) { this.analyticsEndpoint = value; }
    public Map<String, Object> getTheme() { return theme; }
    public void setTheme(Map<String, Object> value) { this.theme = value; }
    public Map<String, Object> getAllNavs() { return allNavs; }
    public void setAllNavs(Map<String, Object> value) { this.allNavs = value; }
    public Map<String, Object> getMenuItems() { return menuItems; }
    public void setMenuItems(Map<String, Object> value) { this.menuItems = value; }
    public Map<String, Object> getBottomBarItems() { return bottomBarItems; }
    public void setBottomBarItems(Map<String, Object> value) { this.bottomBarItems = value; }
    public String getOfflineBannerUrl() { return offlineBannerUrl; }
    public void setOfflineBannerUrl(String value) { this.offlineBannerUrl = value; }
    public Object getOfflineAgenda() { return offlineAgenda; }
    public void setOfflineAgenda(Object value) { this.offlineAgenda = value; }
    public long getLastOfflineRefreshMillis() { return lastOfflineRefreshMillis; }
    public void setLastOfflineRefreshMillis(long value) { this.lastOfflineRefreshMillis = value; }
    public Map<String, Object> getDynamicExtensions() { return dynamicExtensions; }
    public void setDynamicExtensions(Map<String, Object> value) { this.dynamicExtensions = value; }
    public Map<String, Object> getConfig() { return config; }
    public void setConfig(Map<String, Object> value) { this.config = value; }
    public User getUser() { return user; }
    public void setUser(User value) { this.user = value; }
    public String getTimeZoneName() { return timeZoneName; }
    public void setTimeZoneName(String value) { this.timeZoneName = value; }
    public String getStage() { return stage; }
    public void setStage(String value) { this.stage = value; }
    public boolean isActiveEvent() { return activeEvent; }
    public void setActiveEvent(boolean value) { this.activeEvent = value; }
    public boolean isActivationStoryboardChecked() { return isActivationStoryboardChecked; }
    public void setActivationStoryboardChecked(boolean value) { this.isActivationStoryboardChecked = value; }
    public String getStreamID3Enabled() { return streamID3Enabled; }
    public void setStreamID3Enabled(String value) { this.streamID3Enabled = value; }
    public String getAnonymizedPid() { return anonymizedPid; }
    public void setAnonymizedPid(String value) { this.anonymizedPid = value; }
    /** The region of the servers that hold the event, from its config ("" when not given). */
    public String getRegion() {
        // Only a String value is returned. A region of another type, such as the number 5, gives
        // "" just as a missing key does.
        Object region = config == null ? null : config.get("region");
        return region instanceof String ? (String) region : "";
    }
    /** Whether authors without a picture are shown by their initials (event setting "showUserInitials", on by default). */
    public boolean getShouldShowUserInitials() {
        Object show = eventSettings == null ? null : eventSettings.get("showUserInitials");
        // Only a Boolean false turns the feature off. A null map, a missing key, or a non-boolean
        // value such as the string "false" all give true.
        return !(show instanceof Boolean) || (Boolean) show;
    }
    /** The node server's API root. */
    public String getNodeApiUrl() {
        // Plain concatenation with no slash handling, so nodeUrl "n" gives "n/api/v1".
        return nodeUrl + "/api/v1";
    }

    /** The headers that authenticate this event's calls to its node server. */
    public Map<String, String> getServerAuthHeaders() {
        // Builds a new mutable map on each call, so a caller can add headers without touching the
        // event. The token is authKey exactly as stored.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-token", authKey);
        return headers;
    }

    /**
     * Returns null both for a null or empty name and for an id Joda does not know, because forID
     * throws IllegalArgumentException in that case. For example, "Europe/Paris" gives that zone
     * and "Mars/Base" gives null, so callers must handle null.
     */
    public DateTimeZone getTimeZone() {
        if (timeZoneName == null || timeZoneName.isEmpty()) {
            return null;
        }
        try {
            return DateTimeZone.forID(timeZoneName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Only a null user is turned into ""; the user's own email is passed through unchecked.
     */
    public String getUserEmail() {
        return user == null ? "" : user.getEmail();
    }

    /** The event's short code: the activation code it was activated with, which resolves its node. */
    public String getShortCode() {
        return actCode == null ? "" : actCode;
    }

    /** The id of the event's user ("" while unknown). */
    public String getUserId() {
        // Same pattern as getUserEmail: the user's id is passed through as is.
        return user == null ? "" : user.getId();
    }

    /** The first name of the event's user ("" when not given). */
    public String getUserFirstName() {
        return user == null ? "" : user.getFName();
    }

    /** The last name of the event's user ("" when not given). */
    public String getUserLastName() {
        return user == null ? "" : user.getLName();
    }

    /**
     * Whether the event's user is among the comma-separated targets (all users when there are none)
     * and not among the exceptions; Unknown while the event has no user id.
     */
    public TargetingResult isUserTargeted(String targets, String exceptions) {
        // The same id that getUserId returns. An empty id gives Unknown before either list is
        // read.
        String userId = user == null ? "" : user.getId();
        if (userId.isEmpty()) {
            return TargetingResult.Unknown;
        }
        // Exceptions are checked first, so a user in both lists is NotTargeted. For example, with
        // targets "a,b" and exceptions "b", user b is NotTargeted and user a is Targeted.
        if (split(exceptions).contains(userId)) {
            return TargetingResult.NotTargeted;
        }
        List<String> targeted = split(targets);
        // Null or blank targets mean everyone. With targets null and exceptions "c", user a is
        // Targeted and user c is not.
        return targeted.isEmpty() || targeted.contains(userId) ? TargetingResult.Targeted : TargetingResult.NotTargeted;
    }

    private static List<String> split(String list) {
        // Null or blank input yields an immutable empty list, which the caller only reads.
        if (list == null || list.trim().isEmpty()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        // Items are trimmed and empty ones dropped, so " a, ,b " gives [a, b]. contains then
        // matches ids exactly, with case counted.
        for (String item : Arrays.asList(list.split(","))) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }
}
