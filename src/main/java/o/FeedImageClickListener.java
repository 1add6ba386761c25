package o;

import android.view.View;

import androidx.navigation.Navigation;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.feed.FullscreenImageFragment;
import com.prirero.android.helpers.FeedHelper;

/**
 * Handles a click on a feed image. It finds the hosting PrireRoActivity from the view's context,
 * then either opens the feed item through FeedHelper or navigates to a fullscreen image screen.
 * The flag given at construction picks which of the two happens.
 */
public final class FeedImageClickListener implements View.OnClickListener {
   private String feedId;
   private String imageUrl;
   private String itemId;
   private boolean useFeedHelper;

   public FeedImageClickListener(boolean useFeedHelper, String feedId, String itemId, String imageUrl) {
      this.useFeedHelper = useFeedHelper;
      this.feedId = feedId;
      this.itemId = itemId;
      this.imageUrl = imageUrl;
   }

   @Override
   public final void onClick(View view) {
      boolean openWithHelper = this.useFeedHelper;
      String feed = this.feedId;
      String item = this.itemId;
      String image = this.imageUrl;
      PrireRoActivity activity = ActivityHelper.findPrireRoActivity(view.getContext());
      // When the context does not lead to a PrireRoActivity, the click does nothing.
      if(activity != null) {
         if(openWithHelper) {
            FeedHelper.openFeedItem(activity, feed, item);
         } else {
            // The nav controller is looked up from the clicked view, and only the image URL is
            // passed as arguments.
            Navigation.findNavController(view).navigate(com.honda.travelhq.R.id.to_fragment_fullscreen_image, FullscreenImageFragment.fullscreenArgs(image), null, null);
         }
      }

   }
}
