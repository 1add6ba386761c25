/*
 * Jackson type token for a non-null list of filter categories.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class LoadFiltersFromDsLoad6 : TypeReference<List<FilterCategory>>()
