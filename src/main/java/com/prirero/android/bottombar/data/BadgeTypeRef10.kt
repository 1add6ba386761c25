/*
 * Another empty Jackson TypeReference subclass carrying the Badge type for decoding.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference

class BadgeTypeRef10 : TypeReference<Badge>()
