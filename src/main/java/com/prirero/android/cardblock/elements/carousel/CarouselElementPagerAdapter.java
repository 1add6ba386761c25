/*
 * Feeds a ViewPager with one page per CardBlockCreator, copied from the constructor's list so
 * later changes to the caller's list leave the page count unchanged. instantiateItem builds each
 * page on demand: the creator sets up and themes its block view, the view is added to the pager
 * and returned as the page key. isViewFromObject and destroyItem rely on that key. cardWeight sets
 * every page's width fraction and a non-zero cardHeight fixes the pager's height, so both should
 * be set before pages are laid out.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.prirero.android.cardblock.CardBlockCreator;

import java.util.ArrayList;

import util.ViewUtils;

public class CarouselElementPagerAdapter extends PagerAdapter {

  private ArrayList<CardBlockCreator> cardBlockCreators = new ArrayList();

  private double cardWeight;
  private int cardHeight;

  public CarouselElementPagerAdapter(ArrayList<CardBlockCreator> cardBlockCreators) {
    this.cardBlockCreators.clear();
    this.cardBlockCreators.addAll(cardBlockCreators);
  }

  public void setCardWeight(double cardWeight) {
    this.cardWeight = cardWeight;
  }

  public void setCardHeight(int height) {
    this.cardHeight = height;
  }

  @Override
  public int getCount() {
    return cardBlockCreators.size();
  }

  @Override
  public Object instantiateItem(ViewGroup collection, int position) {
    CardBlockCreator cardBlockCreator = cardBlockCreators.get(position);
    cardBlockCreator.setupBlockView();
    ViewGroup cardView = cardBlockCreator.viewHolder.getBlockView();
    cardBlockCreator.themeBlockView();
    collection.addView(cardView);

    // Zero means no height was set, so the pager wraps its content; otherwise the dp value is
    // converted to pixels. Both branches replace the container's layout params each time a page is
    // instantiated.
    if (cardHeight != 0) {
      collection.setLayoutParams(
              new FrameLayout.LayoutParams(
                      LinearLayout.LayoutParams.WRAP_CONTENT,
          ViewUtils.dpToPx(cardHeight)));
    } else {
      collection.setLayoutParams(
              new FrameLayout.LayoutParams(
                      LinearLayout.LayoutParams.WRAP_CONTENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    return cardView;
  }

  @Override
  public float getPageWidth(int position) {
    // Example: a weight of 0.5 makes each page half the pager width, so two cards show side by
    // side.
    return (float)cardWeight;
  }


  @Override
  public void destroyItem(ViewGroup collection, int position, Object view) {
    collection.removeView((View) view);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
