/*
 * Captures Badge as a Jackson TypeReference so deserialization keeps the full type.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference

class BadgeTypeRef1 : TypeReference<Badge>()
