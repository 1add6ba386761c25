/*
 * Gives the ViewPager page-change listener interface a local name, adding no methods.
 */
package o;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {}
