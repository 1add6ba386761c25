/*
 * Shows the fragment_blank layout and adds no behaviour of its own.
 */
package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import com.honda.travelhq.R

class BlankFragment : Fragment(R.layout.fragment_blank)
