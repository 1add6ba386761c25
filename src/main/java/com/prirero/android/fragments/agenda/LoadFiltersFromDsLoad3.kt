/*
 * Jackson type token capturing a nullable list of filter categories.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class LoadFiltersFromDsLoad3 : TypeReference<List<FilterCategory>?>()
