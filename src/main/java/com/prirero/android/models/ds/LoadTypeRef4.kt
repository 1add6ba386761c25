/*
 * Subclasses Jackson's TypeReference, recording RecordsRequestResult of TItem as its target type.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class LoadTypeRef4<TItem> : TypeReference<RecordsRequestResult<TItem>>()
