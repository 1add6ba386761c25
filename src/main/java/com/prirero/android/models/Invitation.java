/*
 * Carries one event invitation as mapped from JSON. Title, subtitle and venue are held loosely as
 * Object, and there is an optional nested list of further invitations. Two invitations are equal
 * only when their activation codes match.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Invitation implements Serializable{

	@JsonProperty("actcode")
	public String actcode;
	@JsonProperty("pid")
	public String pid;
	@JsonProperty("eid")
	public String eid;
	@JsonProperty("name")
	public String name;
	@JsonProperty("start_date")
	public Long startDate;
	@JsonProperty("end_date")
	public Long endDate;
	@JsonProperty("node_url")
	public String nodeUrl;
	@JsonProperty("category_id")
	public String categoryId;
	@JsonProperty("title")
	public Object title;
	@JsonProperty("subtitle")
	public Object subtitle;
	@JsonProperty("venue")
	public Object venue;
    /**
     * Starts as an empty string for Jackson-built instances; the full constructor overwrites it
     * with whatever value is passed, null included.
     */
    @JsonProperty("stage")
    public String stage = "";
    @JsonProperty("timezone")
    public String timezone;
    
    @JsonProperty("invitations")
    public List<Invitation> invitations;
	
    /**
     * The full constructor sets every field except timezone and invitations, which stay null.
     */
    public Invitation(String actCode, String pid, String eventId, String name, Long startDate, Long endDate, String nodeUrl, 
    		String categoryId, Object title, Object subtitle, Object venue, String stage) {
		this.actcode = actCode;
		this.pid = pid;
		this.eid = eventId;
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.nodeUrl = nodeUrl;
		this.categoryId = categoryId;
		this.title = title;
		this.subtitle = subtitle;
		this.venue = venue;
		this.stage = stage;
	}
    
    public Invitation(){
        // Default constructor for Jackson
    }

    @Override
	public boolean equals(Object o){
		if (o == null){
			return false;
		}
    	// Another Invitation is equal when its actcode string matches, whatever its other fields
    	// hold; any other type falls back to Object.equals, which is an identity check.
    	if (o instanceof Invitation) {
			Invitation invite = (Invitation) o;
			return actcode.equals(invite.actcode);
		} else {
    		return super.equals(o);
    	}
	}
    
    
	
}
