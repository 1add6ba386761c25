/*
 * Captures the Badge type so Jackson can resolve it at runtime.
 */
package com.prirero.android.bottombar.data

class BadgeTypeReference : com.fasterxml.jackson.core.type.TypeReference<Badge>()
