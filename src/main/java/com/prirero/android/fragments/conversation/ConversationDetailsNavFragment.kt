/*
 * Shows a conversation's details screen and lets the user rename the chat from a toolbar Save
 * action. onCreateView inflates the layout, builds a ConversationDetailsPresenter on the
 * fragment's nav doc and starts loadSources in a coroutine scope tied to the view lifecycle.
 * setNavMenu adds a hidden Save item with a custom tinted action view, and the presenter's editing
 * callback decides when it shows. A Save click writes the new name into the nav doc, runs the
 * doc's rename action with it under "chat_name", then ends editing.
 */
package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.coroutineScope
import com.honda.travelhq.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.MessageNavDoc
import common.AppContextHolder
import app.Injection
import app.ConversationDetailsPresenter
import com.prirero.android.databinding.FragmentConversationDetailsNavBinding
import shared.KeyboardUtils
import kotlinx.coroutines.launch

class ConversationDetailsNavFragment
    : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsPresenter>() {

    // Set only in setNavMenu but read by the presenter listener, so setNavMenu must run before any
    // onEditingChanged call or the lateinit access throws.
    private lateinit var saveDetailsMenuItem: MenuItem
    private lateinit var binding: FragmentConversationDetailsNavBinding
    private val contrastModeHelper = Injection.getContrastModeHelper()

    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun providesOptionsMenu() = true

    override fun setNavMenu() {
        saveDetailsMenuItem = toolbar!!.menu.add(
            Menu.NONE, Menu.NONE, Menu.NONE, "Save"
        )

        val inflater = LayoutInflater.from(context)
        val actionView = inflater.inflate(R.layout.navigation_menu_item, null)
        val navIcon = actionView.findViewById<ImageView>(R.id.navIcon)
        val outValue = TypedValue()
        // Resolves the theme's borderless selectable background so the custom action view still
        // gives touch feedback like a normal toolbar item.
        AppContextHolder.getContext().theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless,
            outValue,
            true
        )
        actionView.setBackgroundResource(outValue.resourceId)

        // Default appearance tints the icon with the nav bar title font color from the theme
        // directives, passing Color.WHITE as parseColorOrDefault's default; other appearances use
        // the contrast-mode primary color. SRC_ATOP keeps the icon's shape and replaces its color.
        navIcon.setColorFilter(
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default)
                ThemeHelper.instance.parseColorOrDefault(
                    navThemeDirectives.path("navigation_bar")
                        .path("title")
                        .path("font_color")
                        .asText(),
                    Color.WHITE
                )
            else
                contrastModeHelper.colorFor(ContrastModeColor.Primary),
            PorterDuff.Mode.SRC_ATOP
        )
        navIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))

        saveDetailsMenuItem.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setActionView(actionView)
            // The click listener sits on the action view because a menu item with a custom action
            // view does not get onOptionsItemSelected clicks.
            this.actionView?.setOnClickListener {
                val newChatName = binding.rename.editText.text.toString()

                // The nav doc is updated before the action runs; navDoc!! throws if the presenter
                // has no doc.
                navView.navDoc!!.chatName = newChatName
                val renameChatRoomAction = navView.navDoc!!.actions.renameChatRoom

                navView.executeAction(renameChatRoomAction, "chat_name", newChatName)

                binding.rename.setText(newChatName)
                // Hiding the keyboard and clearing focus ends the edit once the name is submitted.
                KeyboardUtils.hideKeyboard(binding.rename.context, binding.rename)
                binding.rename.clearFocus()
            }

            // Stays hidden until the presenter reports an editing change.
            saveDetailsMenuItem.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_conversation_details_nav)!! as ViewGroup
        // navDoc!! requires the nav doc to be set before the view is created.
        navView = ConversationDetailsPresenter(this, navDoc!!, view)
        binding = FragmentConversationDetailsNavBinding.bind(view)

        navView.listener = object : ConversationDetailsPresenter.Listener {
            override fun onEditingChanged(saveEnabled: Boolean) {
                // Shown if the presenter enables saving or the field has non-blank text:
                // saveEnabled false with "  " hides it, with "Team" shows it.
                saveDetailsMenuItem.isVisible = saveEnabled || binding.rename.editText.text.toString().isNotBlank()
            }
        }

        // Launching on the view lifecycle scope cancels the load when the view is destroyed.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { navView.loadSources() }

        return view
    }

    override fun onReloadTriggered() {
        navView.loadSources()
    }

    override fun getViewName(): String {
        // A parent name of "conversation" becomes "conversation/details".
        return super.getViewName() + "/details"
    }

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }
}
