package core

/** The counting idling resource tests wait on: busy while its count is above zero. */
typealias EspressoIdlingResource = androidx.test.espresso.idling.CountingIdlingResource
