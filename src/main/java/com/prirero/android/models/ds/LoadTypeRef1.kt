/*
 * Subclasses Jackson's TypeReference with TItem as the type argument it records.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

internal class LoadTypeRef1<TItem> : TypeReference<TItem>()
