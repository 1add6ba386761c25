/*
 * Models an invitation response holding an account, a url, an SSO token and a landing event,
 * together with category and invitation lists that start empty rather than null.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.LocalizedTranslator;

public class InvitationResponse {

	@JsonProperty("account")
	public String account;
	@JsonProperty("url")
	public String url = "";
	
	/**
	 * Categories sort by their order field and are equal when their ids match.
	 */
	public static class Category implements Comparable<Category> {
		@JsonProperty("id")
		public String id;
		@JsonProperty("name")
		public Object name;
		@JsonProperty("order")
		public int order;

        public String getName() {
            // A plain string is returned through CouchTyper, a map goes through
            // LocalizedTranslator, and any other value, null included, yields an empty string.
            if (name instanceof String) {
                return CouchTyper.asString(name);
            } else if (name instanceof Map) {
                return LocalizedTranslator.getInstance()
                        .resolveTranslation(CouchTyper
                                .asMapOrEmpty(name), false);
            } else {
                return "";
            }
        }

        @Override
		public boolean equals(Object o){
			if (o == null){
				return false;
			}
        	if (o instanceof Category) {
				Category cat = (Category) o;
				return id.equals(cat.id);
			}
			return false;
		}

		@Override
		public int compareTo(Category category) {
			// Example: orders 1 and 3 give a negative result, so the first sorts earlier; equal
			// orders compare as 0 even when the ids differ.
			return Integer.compare(order, category.order);
		}
	}
	
	@JsonProperty("categories")
	public List<Category> categories = new ArrayList<Category>();
	@JsonProperty("invitations")
	public List<Invitation> invitations = new ArrayList<Invitation>();

	@JsonProperty("sso_token")
	public String ssoToken;

	@JsonProperty("landing_event")
	public String landingEvent;

}
