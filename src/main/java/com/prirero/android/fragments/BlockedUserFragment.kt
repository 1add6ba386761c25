package com.prirero.android.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.honda.travelhq.R
import com.prirero.android.functions.defaultLanguage
import o.AuthorViewModel
import shared.ServiceLocator

/**
 * The screen that stands for a blocked person: BlockUserFunction opens it once the block is stored, and
 * UIPrireRoFunction instead of the page of an author the user has blocked. The person's id comes in
 * ARGS_AUTHOR_ID, read by AuthorViewModel.
 */
class BlockedUserFragment : Fragment(R.layout.fragment_blocked_user) {

    val viewModel: AuthorViewModel by viewModels { AuthorViewModel.Factory(this, arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.blocked_user_title).text =
            ServiceLocator.defaultLanguage().translate("block_user.block_modal.title")
    }
}
