/*
 * Internal TypeReference subclass whose recorded type argument is the type variable TItem.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

internal class LoadTypeRef6<TItem> : TypeReference<TItem>()
