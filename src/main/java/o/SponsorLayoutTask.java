/*
 * Shows one sponsor image on the loading screen per run, cycling through the configured sponsor
 * images. Each run advances an index, derives a box from the screen size in portrait orientation,
 * and picks the cached drawable at the index modulo the image count. It then posts the layout and
 * drawable to the owner's sponsorsView on the main thread. The index persists on the instance, so
 * running the same task again moves to the next image.
 */
package o;

import common.ErrorLogger;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.CouchTyper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

public final class SponsorLayoutTask implements Runnable {

    private LoadingScreen owner;
    private Map<Integer, BitmapDrawable> bitmapCache;
    private JsonNode config;
    /**
     * Starts at -1 so that the first run shows image 0.
     */
    private int index;

    public SponsorLayoutTask(LoadingScreen loadingView, JsonNode config) {
        this.owner = loadingView;
        this.config = config;
        this.bitmapCache = new HashMap<>();
        this.index = -1;
    }

    @Override
    public void run() {
        this.index++;
        final DeviceInfo capabilities = DeviceInfo.current;
        final Display display = this.owner.getFragment().getActivity().getWindowManager().getDefaultDisplay();

        final Point screenSize = new Point();
        display.getSize(screenSize);

        int maxWidth = screenSize.x;
        int maxHeight = screenSize.y;

        int sponsorW, sponsorH;

        final String userOffset = this.config.path("sponsors").path("margin_top").asText();
        if (userOffset != null && !userOffset.isEmpty()) {
            CouchTyper.asFloat(userOffset);
        }
        int sponsorT;

        // Work with portrait dimensions
        if (maxWidth > maxHeight) {
            int swap = maxHeight;
            maxHeight = maxWidth;
            maxWidth = swap;
        }
        // Example: a 1080x1920 phone gives a width of 864 (80%), a height of 540 (16:10) and a top
        // margin of 1920 - 540 = 1380, which puts the box against the bottom edge.
        sponsorW = (int) (capabilities.isTablet() ? Math.round(maxWidth * 0.6) : Math.round(maxWidth * 0.8));
        sponsorH = Math.round(sponsorW * 10F / 16F);
        sponsorT = Math.round(maxHeight - sponsorH);

        final JsonNode imagesList = this.config.path("sponsors").path("images");
        // path() yields a missing node rather than null, so an absent list is caught by size() ==
        // 0.
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }

        imagesList.path(this.index % imagesList.size());

        BitmapDrawable bitmap;
        try {
            // A null entry is reported through ErrorLogger and the run ends without changing the
            // view.
            if (imagesList.get(this.index % imagesList.size()) == null) {
                throw new NotImplementedException("We need to understand and fix this logic.");
            }

            bitmap = this.bitmapCache.get(this.index % imagesList.size());
        } catch (Exception ex) {
            ErrorLogger.report(ex);
            return;
        }

        bitmap.setDither(true);

        // Despite their names, these carry the width, the height and the top margin into the
        // lambda.
        int finalLeft = sponsorW;
        int finalTop = sponsorH;
        int finalBottom = sponsorT;
        // Layout changes go through the main looper because run may execute on another thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.width = finalLeft;
            lp.height = finalTop;
            lp.setMargins(0, finalBottom, 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            owner.holder.sponsorsView.setLayoutParams(lp);
            owner.holder.sponsorsView.setImageDrawable(bitmap);
            owner.holder.sponsorsView.setVisibility(View.VISIBLE);
        });

    }
}
