/*
 * Renders the menu body from one observed UI state and starts a one-off action that depends on
 * whether syncing is shown. Each recomposition reads pages.value. The loading flag adds a spinner,
 * and present pages feed the list along with the selected id and selection callback. showSync then
 * chooses between the sync card and no overlay. In both branches an action is built from
 * scrollMutator, remembered per scrollMutator and started through LaunchedEffect on the supplied
 * scope, so switching branches runs the other branch's action.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.UiState
import o.ScrollMutator

/**
 * Body of the SpotMan menu: loading indicator, the list of rows and, while syncing, a centered sync card.
 */
internal class SpotManMenuComposeFragmentContent(
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope,
    private val scrollMutator: ScrollMutator,
    private val pages: State<UiState<List<Row>>>
) {
    @Composable
    operator fun invoke() {
        // This does not exclude the list below, so while loading with pages already present, both
        // the spinner and the list are drawn.
        if (pages.value.isLoading) {
            fragment.CenteredProgressIndicator()
        }
        // The lambda parameter shadows the pages property, which is why the remaining state fields
        // are read through this.pages.
        pages.value.pages?.let { pages ->
            fragment.SpotManList(
                pages = pages,
                scrollMutator = scrollMutator,
                selectedId = this.pages.value.selectedId,
                onSpotSelected = this.pages.value.onSpotSelected,
            )
        }
        if (pages.value.showSync) {
            val action = remember(scrollMutator) { SpotManMenuSyncAction(scrollMutator) }
            // This launches when syncing starts or the action changes, not on every recomposition.
            LaunchedEffect(action) {
                // Launching on the outer scope makes the action a child of that scope rather than
                // of the effect, so it is not cancelled when showSync turns false mid-run.
                scope.launch { action() }
            }

            // Centered card with a spinner and the "syncing" label
            with(fragment) {
                // Inside with(fragment), contrastModeHelper and trHelper resolve on the fragment,
                // and this full-size Box draws the card over the list.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The shadow is applied before the rounded background and left unclipped, and
                    // padding comes last so it sits inside the card.
                    Column(
                        modifier = Modifier
                            .shadow(
                                elevation = 8.dp,
                                shape = RoundedCornerShape(8.dp),
                                clip = false,
                            )
                            .background(
                                color = when (contrastModeHelper.appearance) {
                                    // Only the Default appearance uses fixed colors; every other
                                    // appearance takes Background2 here and Foreground1 for the
                                    // label from the helper.
                                    ContrastModeHelper.Appearance.Default -> Color.White
                                    else -> Color(contrastModeHelper.colorFor(ContrastModeColor.Background2))
                                },
                                shape = RoundedCornerShape(8.dp),
                            )
                            .padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(
                            color = Color(Themer.dividerColor()),
                        )

                        Text(
                            text = trHelper.translate("sync.syncing"),
                            modifier = Modifier.padding(top = 16.dp),
                            color = when (contrastModeHelper.appearance) {
                                ContrastModeHelper.Appearance.Default -> Color.Black
                                else -> Color(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
                            },
                        )
                    }
                }
            }
        } else {
            // This mirrors the sync branch: it is remembered per scrollMutator and launched once
            // when this branch is entered or the action changes.
            val action = remember(scrollMutator) { SpotManMenuRefreshAction(scrollMutator) }
            LaunchedEffect(action) {
                // As in the sync branch, the refresh runs on the outer scope and keeps going after
                // showSync turns true.
                scope.launch { action() }
            }
        }
    }
}
