package com.prirero.android.modules.meeting

import app.Injection
import common.RawTextFormatter
import common.TextFormatter

// The text formatter the meeting screens format rendered values with. The app has only the raw
// formatter, which hands each text back as it is.
internal fun Injection.textFormatter(): TextFormatter = RawTextFormatter()
