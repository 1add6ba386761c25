/*
 * Pairs an event id with a person id, set directly, copied from a PrireRoEvent's eid and pid, or
 * filled by Jackson from "eid" and "pid" through the package-private setters.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.domain.data.model.PrireRoEvent;

public class TargetEventInfo {

    private String eventId;
    private String personId;

    public TargetEventInfo(){
    }

    public TargetEventInfo(String eventId, String personId){
        this.eventId = eventId;
        this.personId = personId;
    }

    /**
     * Delegates to the two-string constructor, so a null event throws NullPointerException.
     */
    public TargetEventInfo(PrireRoEvent event) {
        this(event.getEid(), event.getPid());
    }

    @JsonProperty("eid")
    void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    @JsonProperty("pid")
    void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonId() {
        return personId;
    }
}
