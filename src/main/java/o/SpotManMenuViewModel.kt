package o

/** The name SpotManMenuComposeFragment gives the app menu's view model, [MenuViewModel]. */
typealias SpotManMenuViewModel = MenuViewModel
