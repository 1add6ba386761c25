/*
 * Describes navigation to the event list screen and packs both flags into the arguments bundle
 * built by the fragment's createArguments.
 */
package com.prirero.android.eventlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.honda.travelhq.R

class ToFragmentEventListDirection(isSwitchEventDartForModule: Boolean, isFirstDart: Boolean) :
  NavDirections {
  override val actionId: Int = R.id.to_fragment_event_list
  override val arguments: Bundle = EventListFragment.createArguments(isSwitchEventDartForModule, isFirstDart)
}
