/*
 * Forwards a node to RenderNode.destroyDisplayListData from one internal entry point.
 */
package app

import android.view.RenderNode

internal object RenderNodeCleaner {

    fun destroyDisplayList(node: RenderNode) {
        node.destroyDisplayListData()
    }
}
