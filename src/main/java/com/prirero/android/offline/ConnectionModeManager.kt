package com.prirero.android.offline

import app.Injection
import o.ConnectivityFeature
import o.OfflineModeSwitch

/** The offline-mode switch the offline dialog's actions use (o/OfflineModeManager.kt). */
fun Injection.connectionModeManager(): OfflineModeSwitch = ConnectivityFeature.controller()
