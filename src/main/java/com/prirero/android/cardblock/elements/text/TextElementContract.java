/*
 * The view takes values that are already converted: alignment as a CardElementPosition, size and
 * colour as ints, style as a TextElementStyleType, and a margin object. TextElementConfig keeps
 * these as strings and boxed numbers. The presenter is the generic element presenter typed on
 * TextElementConfig.
 */
package com.prirero.android.cardblock.elements.text;

import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;

/** The presenter and view sides of the card text element. */
public class TextElementContract {

    interface TextElementPresenter extends CardElement.ElementPresenter<TextElementConfig> {
    }

    interface TextElementView extends CardElement.ElementView {
        void enableText();

        void disableText();

        void setText(String text);

        void setAlignment(CardElementPosition position);

        void setSize(int size);

        void setColor(int color);

        void setStyle(TextElementStyleType style);

        void setMaxNumOfLines(int maxNumOfLines);

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin cardElementMargin);
    }
}
