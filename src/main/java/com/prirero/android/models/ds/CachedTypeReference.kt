/*
 * Jackson type token for Any, used by PostLoadFlow to decode stored responses.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class CachedTypeReference : TypeReference<Any>()
