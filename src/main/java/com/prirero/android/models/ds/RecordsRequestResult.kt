package com.prirero.android.models.ds

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A data source's answer to a request for records: the records, each read as [TItem]. */
@JsonIgnoreProperties(ignoreUnknown = true)
class RecordsRequestResult<TItem>(
    val records: List<TItem> = emptyList()
)
