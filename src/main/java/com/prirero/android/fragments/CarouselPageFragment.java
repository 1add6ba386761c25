/*
 * Carousel page that shows an image with an optional title and three captions, all read from its
 * arguments, and can theme them from JSON directives. onCreateView fills the text views and starts
 * the image load. When loading completes, ImageLoadCallback waits for layout, sizes the image's
 * parent to match the image and places the golden caption. showData and hideData toggle only the
 * labels that have text, and addOnTapAction wires the image to dispatch the doc's LastPageTap
 * events.
 */
package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import common.ErrorLogger;
import util.ImageLoader;
import common.EventSpecsRunner;

public class CarouselPageFragment extends Fragment {

	protected final static String TAG = CarouselPageFragment.class.getSimpleName();

	/**
	 * Raw argument values, kept so showData and hideData can skip labels that were never filled.
	 */
	private String imgPath;
	private String imageTitle;
	private String imageCaptionTop;
	private String imageCaptionGolden;
	private String imageCaptionBottom;

	private ImageView imageView;
	private TextView title;
	private TextView captionTop;
	private TextView captionGolden;
	private TextView captionBottom;

	/**
	 * Must be set before onCreateView to take effect; calling setDirectives after the view exists
	 * does not re-theme it.
	 */
	private JsonNode mDirectives;

	/**
	 * Keeps a reference to the fragment and reads its views directly, so it assumes onCreateView
	 * has already run.
	 */
	private static class ImageLoadCallback extends ImageLoader.Listener implements Runnable {

		private CarouselPageFragment fragment;

		public ImageLoadCallback(CarouselPageFragment fragment) {
			this.fragment = fragment;
		}

		public final void onLoadingComplete(Drawable image) {
			// Resize the parent once the image view has been laid out
			fragment.imageView.post(this);
		}

		/**
		 * Copies the image view's laid-out size into its parent's layout params. It then puts the
		 * golden caption's top edge at 62% of that height; for example, a 500 px image gives a 310
		 * px margin.
		 */
		public final void run() {
			((View) fragment.imageView.getParent()).getLayoutParams().width = fragment.imageView
					.getWidth();
			((View) fragment.imageView.getParent()).getLayoutParams().height = fragment.imageView
					.getHeight();
			if (!TextUtils.isEmpty(fragment.imageCaptionGolden)) {
				// Cast to RelativeLayout params, so the golden caption must sit in a
				// RelativeLayout.
				ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) fragment.captionGolden
						.getLayoutParams();
				params.setMargins(0, (int) (fragment.imageView
						.getHeight() * 0.62), 0, 0);
				fragment.captionGolden.setLayoutParams(params);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_carouself_page, parent, false);
		imageView = (ImageView)layout.findViewById(R.id.image);
		title = (TextView)layout.findViewById(R.id.title);
		captionTop = (TextView)layout.findViewById(R.id.caption_top);
		captionGolden = (TextView)layout.findViewById(R.id.caption_golden);
		captionBottom = (TextView)layout.findViewById(R.id.caption_bottom);

		// getArguments() must be non-null; a missing key leaves its label with whatever text the
		// layout sets.
		imageTitle = getArguments().getString("title");
		imageCaptionTop = getArguments().getString("caption_top");
		imageCaptionGolden = getArguments().getString("caption_golden");
		imageCaptionBottom = getArguments().getString("caption_bottom");
		imgPath = getArguments().getString("img");

		if(!TextUtils.isEmpty(imageTitle)) {
			title.setText(imageTitle);
		}
		if(!TextUtils.isEmpty(imageCaptionTop)) {
			captionTop.setText(imageCaptionTop);
		}
		if(!TextUtils.isEmpty(imageCaptionGolden)) {
			captionGolden.setText(imageCaptionGolden);
		}
		if(!TextUtils.isEmpty(imageCaptionBottom)) {
			captionBottom.setText(imageCaptionBottom);
		}

		// Loading starts before theming; the callback later resizes the parent.
		ImageLoader.load(imgPath, imageView, new ImageLoadCallback(this));

		if (mDirectives != null) {
			themeViews(mDirectives);
		}

		return layout;
	}

	/**
	 * Makes visible only the labels that have text; empty ones keep the layout's own visibility.
	 */
	public void showData(){
		if(!TextUtils.isEmpty(imageTitle)) {
			title.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(imageCaptionTop)) {
			captionTop.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(imageCaptionGolden)) {
			captionGolden.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(imageCaptionBottom)) {
			captionBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The title becomes INVISIBLE and keeps its space, while the captions become GONE and give
	 * theirs up.
	 */
	public void hideData(){
		if(!TextUtils.isEmpty(imageTitle)) {
			title.setVisibility(View.INVISIBLE);
		}
		if(!TextUtils.isEmpty(imageCaptionTop)) {
			captionTop.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(imageCaptionGolden)) {
			captionGolden.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(imageCaptionBottom)) {
			captionBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Call only after onCreateView, since imageView is assigned there. The tap passes empty render
	 * values.
	 */
	public void addOnTapAction(final NavFragment fragment, final NavDoc doc){
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventSpecsRunner.dispatch(doc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues(), fragment);
			}
		});
	}

	/**
	 * The title is themed from the top-level directives, and each caption from its header_view,
	 * content_view or footer_view node.
	 */
	protected void themeViews(JsonNode directives) {

		// Style the labels
		Themer.themeTextView("title", title, directives, null);
		Themer.themeTextView("title", captionTop, directives.get("header_view"), null);
		Themer.themeTextView("title", captionGolden, directives.get("content_view"), null);
		Themer.themeTextView("title", captionBottom, directives.get("footer_view"), null);

		// Alignment is read from the node's title.alignment; a missing node throws, which is
		// caught and logged as a message. Values other than left or right leave the params as they
		// were.
		try{
			String alignment = directives.get("header_view").get("title").get("alignment").asText();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();
			if(alignment.equals("left")){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if(alignment.equals("right")){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			captionTop.setLayoutParams(layoutParams);
		} catch(Exception e){
			ErrorLogger.logMessage(TAG, "No alignment for top caption");
		}

		// Same lookup for the golden caption, under content_view.
		try{
			String alignment = directives.get("content_view").get("title").get("alignment").asText();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
			if(alignment.equals("left")){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if(alignment.equals("right")){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			captionGolden.setLayoutParams(layoutParams);
		} catch(Exception e){
			ErrorLogger.logMessage(TAG, "No alignment for golden caption");
		}

		// Same lookup for the bottom caption, under footer_view.
		try{
			String alignment = directives.get("footer_view").get("title").get("alignment").asText();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();
			if(alignment.equals("left")){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if(alignment.equals("right")){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			captionBottom.setLayoutParams(layoutParams);
		} catch(Exception e){
			ErrorLogger.logMessage(TAG, "No alignment for bottom caption");
		}
	}

	public JsonNode getDirectives() {
		return mDirectives;
	}

	public void setDirectives(JsonNode directives) {
		this.mDirectives = directives;
	}

}
