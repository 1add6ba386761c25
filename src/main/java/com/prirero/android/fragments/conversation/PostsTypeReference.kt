/*
 * Jackson type token for a JSON array of string-keyed objects.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class PostsTypeReference : TypeReference<List<Map<String, Any?>>>()
