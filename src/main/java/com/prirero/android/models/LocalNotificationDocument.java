/*
 * Holds one local notification as a document that Jackson maps to and from JSON through its
 * annotated fields. Every accessor is marked JsonIgnore, so only the fields decide the JSON shape,
 * and the getters and setters serve Java callers alone. Two fields start with fixed values, so a
 * new instance already carries its replication and type markers before any setter or parsed JSON
 * changes them.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.api.PrireRoDocument;

import java.util.List;

public class LocalNotificationDocument extends PrireRoDocument
{
	private static final String TAG                      = "LocalNotificationDocument";
	private static final long   serialVersionUID         = 2874890083994729243L;

	@JsonProperty("timestamp")
	int                         timestamp;
	@JsonProperty("title")
	String                      title;
	@JsonProperty("subtitle")
	String                      subtitle;
	@JsonProperty("notify_date")
	int                         notifyDate;
	@JsonProperty("fp_repl")
	String                      fpRepl                   = "safe";
	@JsonProperty("fp_type")
	String                      fpType                   = "local_notification";
	@JsonProperty("status")
	String                      status;
	@JsonProperty("urls")
	List<String>                urls;
	/**
	 * Stored under the JSON key "fp_owner"; it is read with getFpOwner and written with setOwner,
	 * whose names differ from the field's.
	 */
	@JsonProperty("fp_owner")
	String					    owner;

	@JsonIgnore
	public String getFpOwner()
	{
		return owner;
	}
	
	@JsonIgnore
	public String getFpRepl()
	{
		return fpRepl;
	}

	@JsonIgnore
	public void setFpRepl(String fpRepl)
	{
		this.fpRepl = fpRepl;
	}

	@JsonIgnore
	public String getFpType() {	return fpType;}

	@JsonIgnore
	public void setFpType(String fpType) {this.fpType = fpType;}

	@JsonIgnore
	public int getNotifyDate()
	{
		return notifyDate;
	}

	@JsonIgnore
	public void setNotifyDate(int notifyDate)
	{
		this.notifyDate = notifyDate;
	}

	@JsonIgnore
	public String getStatus()
	{
		return status;
	}

	@JsonIgnore
	public void setStatus(String status)
	{
		this.status = status;
	}

	@JsonIgnore
	public String getSubtitle()
	{
		return subtitle;
	}

	@JsonIgnore
	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	@JsonIgnore
	public int getTimestamp()
	{
		return timestamp;
	}

	@JsonIgnore
	public void setTimestamp(int timestamp)
	{
		this.timestamp = timestamp;
	}

	@JsonIgnore
	public String getTitle()
	{
		return title;
	}

	@JsonIgnore
	public void setTitle(String title)
	{
		this.title = title;
	}

	@JsonIgnore
	public List<String> getUrls()
	{
		return urls;
	}

	@JsonIgnore
	public void setUrls(List<String> urls)
	{
		this.urls = urls;
	}

	@JsonIgnore
	public void setOwner(String fpOwner)
	{
		this.owner = fpOwner;
	}

}
