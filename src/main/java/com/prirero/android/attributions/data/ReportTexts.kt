package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

// The text lists of the Black Duck licence report; the open-source screen shows only the
// components, so these entries are read without fields.

/** An entry of the report's "licenseTexts" list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LicenseText

/** An entry of the report's "componentCopyrightTexts" list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentCopyrightText

/** An entry of the report's "componentNoticeTexts" list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentNoticeText
