package com.prirero.android.offline

import app.Injection

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.connectivityMonitor(): app.ConnectivityMonitor = getConnectivityMapper()
