/*
 * Gives every NavFrg in this module three properties, each fetched from a shared instance on every
 * access: ThemeHelper.instance, LocalizedTranslator.getInstance() and Injection's contrast mode
 * helper.
 */
package com.prirero.android.modules.qrscanner

import app.Injection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import o.LocalizedTranslator

// The theme, translations and contrast mode the scanner screen reaches as its own members.

internal val NavFrg<*>.themeHelper: ThemeHelper get() = ThemeHelper.instance

internal val NavFrg<*>.trHelper: LocalizedTranslator get() = LocalizedTranslator.getInstance()

internal val NavFrg<*>.contrastModeHelper: ContrastModeHelper get() = Injection.getContrastModeHelper()
