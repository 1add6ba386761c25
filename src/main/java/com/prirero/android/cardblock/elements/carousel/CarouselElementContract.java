/*
 * Defines the presenter and view contract for a carousel card element. The presenter receives a
 * CarouselElementConfig and drives the view through enable and disable toggles and setters for the
 * title, the pager of child card blocks, an optional detail label with an action, and the
 * container margin. CarouselDetail and CarouselDetailAction describe the detail data the presenter
 * reads.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.prirero.android.cardblock.elements.CardElementMargin;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

public class CarouselElementContract {

  interface CarouselElementPresenter extends CardElement.ElementPresenter<CarouselElementConfig> {

  }

  interface CarouselElementView extends CardElement.ElementView {

    // Disabling or Enabling some views
    void disableTitle();
    void disableDetail();
    void disableDetailAction();
    void disablePagerContainer();
    void enableTitle();
    void enableDetail();
    void enableDetailAction();
    void enablePagerContainer();

    // Setup Title
    void setTitle(String value);
    void setTitleFontSize(int size);
    void setTitleColor(int color);
    void setTitleFontStyle(TextElementStyleType textElementStyleType);

    // Setup Pager container
    void setChildHeight(int height);
    /**
     * Fraction of the pager width one child page takes; the presenter passes 0.5 when the config
     * gives none or a non-positive value.
     */
    void setChildWeight(double weight);

    void setChilds(List<CardBlockInfo> cardBlockInfos);

    // Setup Detail
    void setDetailLabel(String label);
    void setDetailLabelFontSize(int size);
    void setDetailLabelColor(int color);
    void setDetailLabelFontStyle(TextElementStyleType textElementStyleType);
    void setDetailAction(CarouselDetailAction carouselDetailAction);

    // Setup container
    void setMargin(CardElementMargin cardElementMargin);
  }


  interface CarouselDetail {
    String getLabel();
    String getLabelColor();
    int getLabelSize();
    TextElementStyleType getLabelStyle();
    CarouselDetailAction getDetailAction();
    /**
     * True only for a non-null, non-empty label; when false the presenter hides the whole detail
     * section, even if an action is configured.
     */
    boolean isSet();
  }

  interface CarouselDetailAction {
    String getActionPath();
    JsonNode getActionParams();
  }


}
