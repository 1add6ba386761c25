/*
 * Subclassing TypeReference keeps the List<FilterCategory> type available to Jackson at runtime.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

internal class FilterCategoriesTypeReference1 : TypeReference<List<FilterCategory>>()
