/*
 * Shows the blocked-person screen from its layout and, once the view exists, fills its title with
 * the translation of the block modal's title key.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.honda.travelhq.R
import com.prirero.android.functions.defaultLanguage
import shared.ServiceLocator

/**
 * The screen that stands for a blocked person: BlockUserFunction opens it once the block is stored, and
 * UIPrireRoFunction instead of the page of an author the user has blocked. The person's id comes in
 * ARGS_AUTHOR_ID (o.AuthorViewModel reads it; nothing on the screen shows it).
 */
class BlockedUserFragment : Fragment(R.layout.fragment_blocked_user) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set on every view creation, so a rebuilt screen uses whatever translator
        // the locator returns at that time.
        view.findViewById<TextView>(R.id.blocked_user_title).text =
            ServiceLocator.defaultLanguage().translate("block_user.block_modal.title")
    }
}
