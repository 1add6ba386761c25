package com.prirero.android.pdf.loading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed in a Bundle; cacheable defaults to true.
 */
@Parcelize
data class PDFDocument(
    val id: String,
    val url: String,
    val name: String,
    val cacheable: Boolean = true
) : Parcelable
