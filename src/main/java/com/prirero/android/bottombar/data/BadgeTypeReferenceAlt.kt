/*
 * A second TypeReference subclass for Badge, usable wherever TypeReference<Badge> is expected.
 */
package com.prirero.android.bottombar.data

class BadgeTypeReferenceAlt : com.fasterxml.jackson.core.type.TypeReference<Badge>()
