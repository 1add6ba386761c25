package com.prirero.android.models.ds

/** A data source's answer to a request for records of [TItem] (LoadTypeRef4 names its full type). */
class RecordsRequestResult<TItem>
