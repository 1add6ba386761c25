/*
 * Second Jackson type token with the same list-of-maps target type.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class PostsTypeReferenceAlt : TypeReference<List<Map<String, Any?>>>()
