/*
 * Jackson TypeReference for Badge, given to the cache-following BadgeFlow built in loadBadge.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference

class BadgeTypeRef11 : TypeReference<Badge>()
