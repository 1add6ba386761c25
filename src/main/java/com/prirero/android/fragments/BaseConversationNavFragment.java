/*
 * Nav fragment base that reads conversation data from the nav doc's data-source context.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Collections;
import java.util.Map;

import o.NavView;

/**
 * A NavFragment that has access to a navdoc with a conversation context.
 */
public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends NavView> extends
		NavFragment<ND, V> {

	public String getConversationId() {
		// An absent conversation_id yields an empty string, never null.
		final Object id = navDoc.getDsContext().get("conversation_id");
		return id == null ? "" : id.toString();
	}

	public Map<String, String> getAllParticipants() {
		final Object participants = navDoc.getDsContext().get("participants");
		@SuppressWarnings("unchecked")
		final Map<String, String> map = CouchTyper.asMap(participants, CouchTyper.FAIL.LOG);
		// A null result from CouchTyper.asMap becomes an empty map, so callers never receive null.
		return map == null ? Collections.<String, String>emptyMap() : map;
	}
}
