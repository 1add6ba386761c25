/*
 * Binds feed content to views. setLinkedText rebuilds a TextView's text as spans: auto-detected
 * links are restyled bold without underline, and LinkedText ranges are styled next. It then
 * installs one shared movement method that highlights a link on press and fires it on release.
 * bindImage sets an article image's aspect ratio, loads it, and makes it clickable once loaded.
 * openPlayer, openFeedItem and handleVideoStart send every picture-in-picture activity value on a
 * shared event bus; the first two also navigate to the player or a custom tab.
 */
package com.prirero.android.helpers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;

import java.util.List;

import common.CustomTabArgs;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.DrawableBitmapConverter;
import common.ErrorLogger;
import o.FeedImageClickListener;
import o.ImageLoader;
import o.InjectionServicesKt;
import o.UrlRouter;

public final class FeedHelper {
    public Enum<?> sectionType;
    /**
     * Unlike the other fields, size is package-private; only the four-argument constructor sets
     * any of the four fields.
     */
    int size;
    public byte[] data;
    public boolean compressed;

    public FeedHelper() {}

    public FeedHelper(Enum<?> sectionType, int size, byte[] data, boolean compressed) {
        this.sectionType = sectionType;
        this.size = size;
        this.data = data;
        this.compressed = compressed;
    }

    /**
     * A link span that keeps URLSpan's colour but drops the underline, and on click navigates to
     * the custom-tab destination with its URL.
     */
    static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This must follow super, which turns the underline on; in the other order the
            // underline would come back.
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            final String url = getURL();

            // findNavController throws IllegalStateException if the widget is not inside a
            // navigation host.
            Navigation.findNavController(widget).navigate(R.id.to_custom_tab, CustomTabArgs.INSTANCE.toBundle(url), null, null);
        }
    }

    public static void setLinkedText(TextView textView, List<LinkedText> linkedTexts, AppScriptInfo appScriptInfo) throws IndexOutOfBoundsException{
        // Only the plain characters are read, so any spans already on the view are discarded and
        // rebuilt here.
        String text = textView.getText().toString();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        // first automatically link plaintext urls
        Linkify.addLinks(spannableString, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

        // Each span Linkify added is swapped for an unstyled-underline span plus a bold span over
        // the same range; INCLUSIVE_INCLUSIVE lets text inserted at either edge join the span.
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for(URLSpan urlSpan : spans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);

            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }


        // If either list or info is null, only the auto-detected links are styled.
        if(linkedTexts != null && appScriptInfo != null) {
            for(LinkedText linkedText : linkedTexts) {
                // Each linked text gets a clone with its own metadata under the "metadata" key
                // before it applies its style at its start index.
                AppScriptInfo linkedTextAppScriptInfo = AppScriptInfo.clone(appScriptInfo);
                linkedTextAppScriptInfo.getParams().put("metadata", linkedText.getMetadata());

                linkedText.applyStyle(spannableString, linkedText.getStartIndex(), linkedTextAppScriptInfo);
            }
        }

        // Created on the first call and then reused by every TextView passed here.
        if (NonSelectableMovementMethod.instance == null) {
            NonSelectableMovementMethod.instance = new NonSelectableMovementMethod();
        }
        textView.setMovementMethod(NonSelectableMovementMethod.instance);

        // The view itself takes no click or long click, so taps reach the text only through the
        // movement method.
        textView.setClickable(false);
        textView.setLongClickable(false);

        // SPANNABLE makes the view hold a Spannable, which the movement method receives as its
        // buffer.
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    static final class NonSelectableMovementMethod extends BaseMovementMethod {
        static NonSelectableMovementMethod instance;

        @Override
        public void initialize(TextView widget, Spannable text) {
            // Starts with no selection, so no link shows as pressed when the text is attached.
            Selection.removeSelection(text);
        }


        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only DOWN and UP are handled; MOVE, CANCEL and the rest return false and leave any
            // selection as it is.
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch into layout coordinates; for example x=50 with left padding
                // 16 and scrollX 0 gives x=34.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width query returns the clickable spans that cover the tapped character
                // offset.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // DOWN selects the link's range as a pressed highlight, UP fires only the first
                // span found, and both consume the event.
                if (link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }

            return false;
        }

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }
    }

	public static void bindImage(final String image_url, View articleImageContainer, final ImageView articleImageImg, final boolean isClickable, final String linkUrl, final String videoUrl, final double imageRatio) {
		// Clears the previous image and click target so neither stays on the view while the new
		// one loads.
		articleImageImg.setImageDrawable(null);
		articleImageImg.setOnClickListener(null);

		articleImageImg.getResources();
		articleImageImg.setContentDescription("image post");

		// The container shows when either URL is non-empty, otherwise it is hidden and nothing
		// loads.
		if(!TextUtils.isEmpty(image_url) || !TextUtils.isEmpty(videoUrl)) {
			articleImageContainer.setVisibility(View.VISIBLE);
			final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) articleImageImg.getLayoutParams();
            // A non-null video URL, even an empty one, fixes 16:9; images get max(1, ratio), so
            // 1.5 gives "1.5:1" and 0.5 gives "1.0:1".
            if(videoUrl != null) {
                lp.dimensionRatio = "16:9";
            } else {
                lp.dimensionRatio = String.format("%s:1", Math.max(1.0, imageRatio));
            }
			articleImageImg.setLayoutParams(lp);

			ImageLoader.Listener listener = new ImageLoader.Listener() {
								@Override
								public void onLoadingComplete(Drawable loadedDrawable) {
									// Only an exact ratio of 1.0 re-measures: a portrait image
									// gets "1:1", an 800x600 one gets "800:600".
									if (videoUrl == null && loadedDrawable != null && 1.0 == imageRatio) { // aspect unspecified,ImageSize auto-detection
										ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) articleImageImg.getLayoutParams();

										lp.dimensionRatio =
												loadedDrawable.getIntrinsicHeight() > loadedDrawable.getIntrinsicWidth()
														? "1:1"
														: String.format("%s:%s", loadedDrawable.getIntrinsicWidth(), loadedDrawable.getIntrinsicHeight());
										articleImageImg.setLayoutParams(lp);
									}

									articleImageImg.setImageBitmap(DrawableBitmapConverter.toBitmap(loadedDrawable));

									// The click listener is attached only after a successful load,
									// so an image that fails never becomes clickable.
									articleImageImg.setOnClickListener(new FeedImageClickListener(isClickable, linkUrl, videoUrl, image_url));
								}

								@Override
								public void onLoadingFailed(Exception e) {
                                    // A failure leaves the container visible but empty; a null
                                    // exception is not reported.
                                    if(e != null) {
                                        ErrorLogger.report(e);
                                    }
                                }
							};

			ImageLoader.loadImage(image_url, articleImageImg, listener);
		} else {
			articleImageContainer.setVisibility(View.GONE);
		}
	}

    public static void openPlayer(PrireRoActivity activity, String url, String title) {

        // The picture-in-picture activities close before the player opens.
        InjectionServicesKt.getSharedPictureInPictureEventBus().emit(PictureInPictureActivities.values());

        activity.getNavController().navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(title, url, true), null, null);
    }

    /**
     * A tap on a clickable feed image: a video item's link, or a link to a media file, plays in the
     * player; any other link opens in a custom tab.
     */
    public static void openFeedItem(PrireRoActivity activity, String linkUrl, String videoUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        // The player plays linkUrl, not videoUrl, and gets a null title.
        if (videoUrl != null || UrlRouter.isPlayable(linkUrl)) {
            openPlayer(activity, linkUrl, null);
        } else {
            activity.getNavController().navigate(R.id.to_custom_tab, CustomTabArgs.INSTANCE.toBundle(linkUrl), null, null);
        }
    }

    /** A feed video started playing inline: the picture-in-picture activities close, so it plays alone. */
    public static void handleVideoStart(FragmentActivity activity, String mediaUrl, String cacheKey) {
        // Sends the same all-values event as openPlayer but does not navigate.
        InjectionServicesKt.getSharedPictureInPictureEventBus().emit(PictureInPictureActivities.values());
    }
}
