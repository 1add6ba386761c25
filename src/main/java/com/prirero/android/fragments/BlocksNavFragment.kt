/*
 * Loads blocks from the doc's data source in the view's scope and hands them to BlocksFragmentView
 * through the blocks setter, which lays them out and restores saved input. Block input travels
 * three ways: it is saved into the instance state per creator, restored once after recreation when
 * creators exist, and copied into the params of navigation actions. Camera permission and gallery
 * picks use activity-result launchers that call back a pending lambda, which is held until the
 * result arrives.
 */
package com.prirero.android.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.honda.travelhq.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * A "blocks_nav" screen: the blocks its data source gives, laid out in one or two columns by
 * BlocksFragmentView, each built and kept by its BlockCreator.
 */
class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {

    /** The creators of the blocks shown; BlocksFragmentView reuses them over refreshes. */
    @JvmField
    val blockCreators: MutableList<BlockCreator<*, *, *>> = mutableListOf()

    /** The blocks shown; setting them lays the blocks out again. */
    var blocks: List<BlockInfo<*, *>> = listOf()
        set(value) {
            field = value
            // Until onCreateView has made the view, only the list is stored.
            navView?.let {
                it.blockInfos = value
                it.refreshBlocks()
                // Input is restored after refreshBlocks, so the creators of the new blocks are
                // there to take it.
                restoreBlockInputs()
            }
        }

    /** The inputs of the blocks saved before the screen was made again, until the blocks are back. */
    private var savedBlockInputs: Bundle? = null

    private var onCameraPermission: (() -> Unit)? = null
    private var onGalleryResult: ((Uri?) -> Unit)? = null

    /**
     * The launchers are registered as fields, so they exist before the fragment starts, as
     * registerForActivityResult requires.
     */
    private val cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val onGranted = onCameraPermission
        // The pending callback is cleared before it runs, so each request runs it at most once. A
        // denial drops it.
        onCameraPermission = null
        if (granted) {
            onGranted?.invoke()
        }
    }

    private val galleryRequest = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val onResult = onGalleryResult
        // The callback is cleared first here too. onResult gets null when the user backs out of
        // the picker.
        onGalleryResult = null
        onResult?.invoke(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole saved state is held, and each creator reads its own entry from it when
        // restoreBlockInputs runs.
        savedBlockInputs = savedInstanceState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_blocks_nav)
        navView = BlocksFragmentView(this, navDoc, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The blocks are loaded on every view creation.
        loadBlocks()
    }

    /** Loads the blocks of the doc's data source; a failed load shows no blocks. */
    private fun loadBlocks() {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors from the flow go to handleBlocksError, and each emitted list replaces the
            // blocks through the setter.
            SourceLoader(dataSource, doc.id)
                .load<List<BlockInfo<*, *>>>(isHome())
                .catch { handleBlocksError(it) }
                .collect { blocks = it }
        }
    }

    /** Gives the blocks that take input what they held before the screen was made again. */
    private fun restoreBlockInputs() {
        val saved = savedBlockInputs ?: return
        // With no creators yet, the bundle is kept for the next time blocks are set.
        if (blockCreators.isEmpty()) return
        // The bundle is cleared before use, so later refreshes never bring old input back over
        // what the user has typed since.
        savedBlockInputs = null
        blockCreators.forEach { it.restoreFromBundle(saved) }
    }

    /** Keeps the input of every block under "blocks_nav_" and the block's input key. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // For example, input key "comment" is saved as "blocks_nav_comment". A creator with
        // nothing to restore writes no entry.
        blockCreators.forEach { creator ->
            creator.bundleToRestore?.let { outState.putBundle("blocks_nav_" + creator.blockInputKey, it) }
        }
    }

    /** The blocks' input (text, choices, attachment) goes with the screen's actions, under each block's input key. */
    override fun addParamsToNavigationAction(actionKey: String?, params: MutableMap<String, Any>) {
        super.addParamsToNavigationAction(actionKey, params)
        // A block's input overwrites any param of the same key that the base class set. Blocks
        // without input add nothing.
        blockCreators.forEach { creator -> creator.viewHolder?.inputValue?.let { params[creator.blockInputKey] = it } }
    }

    /** What reloads the screen: the doc's data source's triggers. */
    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        navDoc?.dataSource?.reloadTriggers?.let { triggers.addAll(it) }
        return triggers
    }

    override fun onReloadTriggered() {
        loadBlocks()
    }

    /** Runs onGranted once the camera may be used, asking the user first when needed. */
    fun requestCameraPermission(onGranted: () -> Unit) {
        // When the permission is already granted, onGranted runs at once and nothing is kept
        // pending.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        onCameraPermission = onGranted
        cameraPermissionRequest.launch(Manifest.permission.CAMERA)
    }

    /** Lets the user pick a photo or a video; onResult gets its uri, or null when none was picked. */
    fun requestMediaFromGallery(onResult: (Uri?) -> Unit) {
        onGalleryResult = onResult
        galleryRequest.launch("*/*")
    }

    override fun onDestroyView() {
        // The creators belong to the view being destroyed, so they are unregistered and dropped
        // before it goes, and the next view builds new ones.
        navView?.unregisterAllCreators()
        blockCreators.clear()
        super.onDestroyView()
    }
}
