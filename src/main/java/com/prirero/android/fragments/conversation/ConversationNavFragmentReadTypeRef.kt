/*
 * Jackson type token describing a nullable list of string-keyed maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class ConversationNavFragmentReadTypeRef : TypeReference<List<Map<String, Any>>?>()
