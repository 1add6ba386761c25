/*
 * Routes image requests through app-specific options: plain options are wrapped before being
 * stored, and each builder created is an AppImageRequest.
 */
package o

import android.content.Context
import com.bumptech.glide.Glide

class AppImageRequests(glide: Glide, lifecycle: RequestLifecycle, treeNode: RequestTreeNode, context: Context) :
    ImageRequestManager(glide, lifecycle, treeNode, context) {

    override fun setResource(resource: ImageRequestOptions) {
        // Options that are already the app type are passed through unwrapped.
        if (resource is AppImageOptions)
            super.setResource(resource)
        else
            super.setResource(AppImageOptions().wrap(resource))
    }

    override fun <ResourceType> createFor(c: Class<ResourceType>): ImageRequestBuilder<ResourceType> =
        AppImageRequest(glide, this, c, context)
}
