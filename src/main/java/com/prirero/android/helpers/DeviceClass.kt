package com.prirero.android.helpers

import android.content.Context

/** Tablets are devices whose smaller screen side is at least 600dp. */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
