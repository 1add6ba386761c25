/*
 * Shows one agenda session's details on a Compose screen hosted by a fragment. The companion maps
 * an agenda row to SessionDetails, and the view model is built from the fragment arguments and
 * exposes a UiState flow. onCreateView collects that flow and redraws SessionDetailsContent on
 * each new state. The content stacks a header, a date badge with title, time and tags, a
 * registration banner, a Markdown description and a speakers row, and most sections are drawn only
 * when their value is present. onResume reports a session view to analytics when the state holds
 * an id.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.honda.travelhq.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import common.LocalContrastColors as LocalThemeColors
import common.LocalContrastModeHelper
import common.LocalLocalizer
import dev.jeziellago.compose.markdowntext.MarkdownText
import o.AnalyticsTracker

class SessionDetailsFragment : CoreFragment() {

  companion object {
    const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"

    /**
     * Delegates straight to create, so both return the same result for the same row and time zone.
     */
    fun createArgs(data: BaseAgendaRowInfo, currentTimeZone: String): SessionDetails = create(data, currentTimeZone)

    // Maps an agenda row to the session details shown by this screen.
    fun create(data: BaseAgendaRowInfo, currentTimeZone: String): SessionDetails {
      // Only RegularAgendaRowInfo rows supply inline images; any other row gives an empty list, so
      // thumbnails ends up empty too.
      val speakers = (data as? RegularAgendaRowInfo)?.inlineImages.orEmpty()

      return SessionDetails(
        id = data.id,
        title = data.title,
        timeZone = currentTimeZone,
        time = data.start + (data.end?.let { " - $it" } ?: ""),
        subtitle = data.subtitle,
        isRegistered = data.isRegistered,
        description = data.description,
        thumbnails = speakers.mapNotNull { it.title },
        tags = (data as? RegularAgendaRowInfo)?.tags.orEmpty()
      )
    }
  }

  /**
   * The Factory builds the model lazily on first access from this fragment and its arguments;
   * viewModels scopes it to the fragment, so it outlives configuration changes.
   */
  internal val viewModel: SessionDetailsViewModel by viewModels {
    SessionDetailsViewModel.Factory(this, arguments)
  }

  override fun onResume() {
    super.onResume()

    // This runs on every resume, so coming back to the screen logs another view. Nothing is sent
    // while the state has no id, and shouldTrack decides each event before track is called.
    viewModel.sessionDetails.value.id?.let {
      val tracker = AnalyticsTracker.getInstance()
      val event = PrireRoAnalyticsEvent("view", it, "session")
      if (AnalyticsTracker.shouldTrack(event)) {
        tracker.track(event)
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return ComposeView(requireContext()).apply {
      // Keeps the composition until the fragment's view lifecycle is destroyed, not merely until
      // the view is detached from its window.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        val primaryColor = LocalThemeColors.current.primary
        val secondaryColor = LocalThemeColors.current.secondary
        val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
        // The localizer is read here but not used directly.
        LocalLocalizer.current

        MaterialTheme {
          // Dark appearance paints the surface with the secondary theme color; otherwise the
          // primary color is used.
          Surface(color = if (isDarkMode) secondaryColor else primaryColor) {
            // collectAsState recomposes this block each time the view model publishes a new state.
            val sessionDetails by viewModel.sessionDetails.collectAsState()
            SessionDetailsContent(sessionDetails)
          }
        }
      }
    }
  }

  @Composable
  fun SessionDetailsContent(sessionDetails: SessionDetailsViewModel.UiState) {
    val isDark = LocalThemeColors.current.isDark

    Column {
      ScreenHeader()

      // Each color is resolved through the contrast colors with the literal as its first argument,
      // and these four values are reused by the sections below.
      val background3 = LocalThemeColors.current.resolve(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
      val background1 = LocalThemeColors.current.resolve(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
      val foreground1 = LocalThemeColors.current.resolve(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
      val foreground2 = LocalThemeColors.current.resolve(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)

      Row(
        modifier = Modifier
          .background(background3)
          .padding(16.dp)
      ) {
        // The bordered badge column is always laid out, but it holds text only when a date exists.
        Column(
          modifier = Modifier.border(1.dp, background1, RoundedCornerShape(4.dp)),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // The date is split on spaces, with the first word in the shaded top cell and the last
          // word below. For example, "Mar 14" shows "Mar" over "14". A one-word date appears in
          // both cells, and any middle words are not shown.
          sessionDetails.date?.let { date ->
            Text(
              text = date.split(" ").first(),
              modifier = Modifier
                .background(background1, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
              color = foreground1,
              fontSize = 12.sp
            )
            Text(
              text = date.split(" ").last(),
              modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
              color = foreground1,
              fontSize = 15.sp
            )
          }
        }

        // Without a title, the whole right-hand column is skipped, including time, subtitle and
        // tags. Its weight makes it fill the width left beside the badge.
        sessionDetails.title?.let { title ->
          Column(
            modifier = Modifier
              .weight(1f)
              .padding(start = 16.dp)
          ) {
            Text(
              text = title,
              color = foreground1,
              fontSize = 24.sp
            )
            Text(
              text = "${sessionDetails.time} \u2022 ${sessionDetails.subtitle}",
              color = foreground2,
              fontSize = 15.sp
            )
            // Tags are drawn only for a non-null list, passed to TagsLayout wrapped in
            // SessionDetailsRowsLambda.
            sessionDetails.tags?.let { tags ->
              TagsLayout(content = SessionDetailsRowsLambda(tags))
            }
          }
        }
      }

      // A null flag hides the banner. True gives a fixed green background, and false gives a
      // resolved grey one.
      sessionDetails.isRegistered?.let { isRegistered ->
        Row(
          modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(
              if (isRegistered) {
                Color(0xFF1F9449)
              } else {
                LocalThemeColors.current.resolve(Color(0xFF7D8082), ContrastModeColor.Background3, true)
              }
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Image(
            painter = painterResource(
              when {
                // Registration is checked first, so the dark-mode icon applies only to
                // unregistered sessions.
                isRegistered -> R.drawable.ic_registered_default
                isDark -> R.drawable.ic_not_registered_dark
                else -> R.drawable.ic_not_registered_default
              }
            ),
            contentDescription = null,
            modifier = Modifier
              .padding(end = 8.dp)
              .size(20.dp)
          )

          // The banner text is looked up by key, choosing the registered message or the offline
          // not-registered message.
          val registrationText = LocalLocalizer.current.localize(
            if (isRegistered) {
              "fstg_blocks.session_registrations.registered"
            } else {
              "fstg_blocks.session_registrations.not_registered_offline"
            }
          )

          // The text stays white on both banner backgrounds.
          Text(
            text = registrationText,
            color = Color.White,
            fontSize = 14.sp
          )
        }
      }

      // A null or empty description skips the section; otherwise the text is rendered as Markdown.
      sessionDetails.description?.takeIf { it.isNotEmpty() }?.let { description ->
        Row(
          modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(background3)
            .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
          MarkdownText(
            description,
            color = foreground1,
            fontSize = 15.sp
          )
        }
      }

      // Needs a non-empty inlineImages list. Horizontal padding is zero here, so the LazyRow's
      // content padding sets the inset and scrolled items can still reach the edges.
      sessionDetails.inlineImages?.takeIf { it.isNotEmpty() }?.let { speakers ->
        Column(
          modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(background3)
            .padding(horizontal = 0.dp, vertical = 12.dp)
        ) {
          // The heading is a fixed string, unlike the localized banner text.
          Text(
            text = "Speakers",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            color = foreground1,
            fontSize = 15.sp
          )
          // The divider color follows the theme's isDark flag.
          Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = if (LocalThemeColors.current.isDark) Color(0xFF484C51) else Color(0xFFE3E6E8)
          )
          // Items come from SessionDetailsItemsLambda, built from the speakers list and the
          // foreground color.
          LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), content = SessionDetailsItemsLambda(speakers, foreground1))
        }
      }
    }
  }
}
