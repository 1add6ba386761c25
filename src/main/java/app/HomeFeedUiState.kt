/*
 * Immutable home feed screen state whose public constructor starts empty and idle, with only the
 * initials flag chosen; later states come from copy, as in withComposePostAction.
 */
package app

import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.feed.ConfigBlockInfo

data class HomeFeedUiState private constructor(
	val data: List<HomeFeedItem>?,
	val error: String?,
	val loading: Boolean,
	val refreshing: Boolean,
	val swipeEnabled: Boolean,
	val parallaxHeader: String?,
	val avatarUrl: String?,
	val initials: String?,
	val shouldShowUserInitials: Boolean,
	val sideEffects: List<SideEffect>,
	val blockedUsers: List<String>,
	val composePostAction: NavigationBarAction?
) {
	/**
	 * Starting state: no data, error, header or avatar, loading and swipe both off, and empty
	 * side-effect and blocked-user lists.
	 */
	constructor(
		shouldShowUserInitials: Boolean
	) : this(
		data = null,
		error = null,
		loading = false,
		refreshing = false,
		swipeEnabled = false,
		parallaxHeader = null,
		avatarUrl = null,
		initials = null,
		shouldShowUserInitials = shouldShowUserInitials,
		sideEffects = emptyList(),
		blockedUsers = emptyList(),
		composePostAction = null
	)

	/**
	 * Returns this unchanged when the block has no config actions or none matches the path;
	 * otherwise it keeps the first matching action.
	 */
	fun withComposePostAction(block: BlockInfo<*, *>?): HomeFeedUiState {
		val actions = block.cast<ConfigBlockInfo>()?.embeddedBlockData?.actions
		val composePostAction = actions?.firstOrNull { it.path == "actions/compose-post" }
		return composePostAction?.let { copy(composePostAction = it) } ?: this
	}
}
