/*
 * Turns a CarouselElementConfig into calls on the carousel view, filling in defaults wherever the
 * config leaves a value missing or invalid. setup rejects a null config and then runs the title,
 * pager, detail and margin steps in a fixed order. Each step reads one config value and either
 * enables and sets the matching part of the view, falls back to a default, or disables that part.
 * Colours go through the ThemeHelper held here, which setThemeHelper can replace before setup, and
 * a missing title or child list disables that part and logs a warning.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.graphics.Color;

import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import java.util.List;

import o.Logger;

public class CarouselElementPresenterImpl implements CarouselElementContract.CarouselElementPresenter {

  public static final int CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP = 18;
  public static final int CONTAINER_DEFAULT_LEFT_MARGIN_DP = 0;
  public static final int CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
  public static final int CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 0;
  public static final int CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;
  public static final int CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT = 14;
  public static final TextElementStyleType CAROUSEL_TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;
  public static final TextElementStyleType CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;

  /**
   * Both default colours are parsed with Color.parseColor on each use, and also passed to
   * ThemeHelper.resolveColor as its fallback value.
   */
  public static final String CAROUSEL_TITLE_COLOR_DEFAULT = "#808080";
  public static final String CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT = "#808080";
  /**
   * Half the pager width per child, used for null, zero or negative weights.
   */
  public static final double DEFAULT_CHILD_WEIGHT = 0.5;

  private CarouselElementContract.CarouselElementView carouselElementView;
  private ThemeHelper themeHelper;

  public CarouselElementPresenterImpl(CarouselElementContract.CarouselElementView cardView) {
    this.carouselElementView = cardView;
    this.themeHelper = ThemeHelper.getInstance();
  }

  @Override
  public void setup(CarouselElementConfig config) {
    if (config == null) {
      throw new RuntimeException("Carousel config is NULL!");
    }

    // Setup Carousel title
    setupTitle(config);
    setupTitleSize(config);
    setupTitleColor(config);
    setupTitleTextStyle(config);

    // Setup Carousel pager views
    setupChildsWeight(config);
    setupChildsHeight(config);
    setupDetail(config);
    setupChilds(config);

    // Setup Carousel layout margin
    setupMargin(config);
  }

  public void setupTitle(CarouselElementConfig config) {
    String title = config.getTitle();

    if (title != null && !title.isEmpty()) {
      carouselElementView.enableTitle();
      carouselElementView.setTitle(title);
    } else {
      carouselElementView.disableTitle();
      showWarningLog("Block-Card: Carousel title configuration is missing, disable it");
    }
  }

  public void setupTitleSize(CarouselElementConfig config) {
    Integer size = config.getTitleSize();

    // Example: a configured size of null, 0 or -3 falls back to 18.
    if (size != null && size > 0) {
      carouselElementView.setTitleFontSize(size);
    } else {
      carouselElementView.setTitleFontSize(CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP);
    }
  }

  public void setupTitleColor(CarouselElementConfig config) {
    String colorStr = config.getTitleColor();

    if (colorStr != null && !colorStr.isEmpty()) {
      carouselElementView.setTitleColor(
          themeHelper.resolveColor(colorStr, Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT)));
    } else {
      carouselElementView.setTitleColor(Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT));
    }
  }

  public void setupTitleTextStyle(CarouselElementConfig config) {
    String labelStyle = config.getTitleStyle();

    if (labelStyle != null && !labelStyle.isEmpty()) {
      carouselElementView.setTitleFontStyle(TextElementStyleType.fromString(labelStyle));
    } else {
      carouselElementView.setTitleFontStyle(CAROUSEL_TITLE_DEFAULT_FONT_STYLE);
    }
  }

  public void setupChildsWeight(CarouselElementConfig config) {
    Double weight = config.getCardWeight();

    if (weight == null || weight <= 0) {
      carouselElementView.setChildWeight(DEFAULT_CHILD_WEIGHT);
    } else {
      carouselElementView.setChildWeight(weight);
    }
  }

  public void setupChildsHeight(CarouselElementConfig config) {
    Integer height = config.getCardHeight();

    // No else branch: without a positive height the view is left as it was, unlike the weight,
    // which always gets a value.
    if (height != null && height > 0) {
      carouselElementView.setChildHeight(height);
    }
  }

  public void setupDetail(CarouselElementConfig config) {
    CarouselElementDetailImpl impl = config.getDetail();

    // A detail with an action but no label counts as unset, so the action is only shown next to a
    // label.
    if (impl == null || !impl.isSet()) {
      carouselElementView.disableDetail();
    } else {
      carouselElementView.enableDetail();
      setupDetailLabel(impl);
      setupDetailLabelColor(impl);
      setupDetailLabelSize(impl);
      setupDetailLabelStyle(impl);
      setupDetailAction(impl);
    }

  }

  public void setupDetailLabel(CarouselElementContract.CarouselDetail carouselDetail) {
    // When reached through setupDetail the label is already non-empty because isSet checked it;
    // the guard covers direct calls.
    if (carouselDetail.getLabel() == null || carouselDetail.getLabel().isEmpty()) {
      return;
    }

    carouselElementView.setDetailLabel(carouselDetail.getLabel());
  }

  public void setupDetailLabelColor(CarouselElementContract.CarouselDetail carouselDetail) {
    if (carouselDetail.getLabelColor() == null || carouselDetail.getLabelColor().isEmpty()) {
      carouselElementView.setDetailLabelColor(Color.parseColor(CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT));
    } else {
      carouselElementView.setDetailLabelColor(themeHelper
          .resolveColor(carouselDetail.getLabelColor(), Color.parseColor(CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT)));
    }
  }

  public void setupDetailLabelSize(CarouselElementContract.CarouselDetail carouselDetail) {
    // Catches the 0 that a missing label_size leaves in the primitive field, which gives 14.
    if (carouselDetail.getLabelSize() < 1) {
      carouselElementView.setDetailLabelFontSize(CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT);
    } else {
      carouselElementView.setDetailLabelFontSize(carouselDetail.getLabelSize());
    }
  }

  public void setupDetailLabelStyle(CarouselElementContract.CarouselDetail carouselDetail) {
    if (carouselDetail.getLabelStyle() == null) {
      carouselElementView.setDetailLabelFontStyle(CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE);
    } else {
      carouselElementView.setDetailLabelFontStyle(carouselDetail.getLabelStyle());
    }
  }

  public void setupDetailAction(CarouselElementContract.CarouselDetail carouselDetail) {
    // getDetailAction runs its integrity check on every call, so a present action triggers it
    // twice here, and a failed check throws out of setup.
    if (carouselDetail.getDetailAction() == null) {
      carouselElementView.disableDetailAction();
    } else {
      carouselElementView.enableDetailAction();
      carouselElementView.setDetailAction(carouselDetail.getDetailAction());
    }
  }


  public void setupChilds(CarouselElementConfig config) {
    List<CardBlockInfo> cardBlockInfos = config.getCardBlockInfos();
    // An empty list is treated the same as a missing one.
    if (cardBlockInfos == null || cardBlockInfos.isEmpty()) {
      carouselElementView.disablePagerContainer();
      showWarningLog("Block-Card: Carousel elements configuration is missing, disable it");
    } else {
      carouselElementView.enablePagerContainer();
      carouselElementView.setChilds(cardBlockInfos);
    }
  }

  public void setupMargin(CarouselElementConfig config) {
    CardElementMargin margins = config.getCardElementMargin();
    // The config's own margin object is filled in place, so its null sides stay defaulted after
    // setup. Example: only left 16 configured gives 16, 8, 0, 8 for left, top, right and bottom.
    if (margins != null) {
      if (margins.getLeftMargin() == null) {
        margins.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
      }
      if (margins.getTopMargin() == null) {
        margins.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
      }
      if (margins.getRightMargin() == null) {
        margins.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
      }
      if (margins.getBottomMargin() == null) {
        margins.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
      }
    } else {
      // Set Default margins
      margins = new CardElementMargin();
      margins.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
      margins.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
      margins.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
      margins.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
    }
    carouselElementView.setMargin(margins);
  }

  public void showWarningLog(String warningLog) {
    Logger.warn(warningLog);
  }

  public void setThemeHelper(ThemeHelper themeHelper) {
    this.themeHelper = themeHelper;
  }
}
