/*
 * Builds the span for one rendered list item: it reads the item type from the render properties
 * and returns a BulletItemSpan sized by nesting level for bullets, or an OrderedItemSpan with a
 * numbered label for every other type.
 */
package o;

import io.noties.markwon.core.CoreProps;

public final class ListItemSpanCreator implements SpanCreator {
    @Override
    public final Object createSpans(RenderConfiguration configuration, RenderProperties props) {
        CoreProps.ListItemType listItemType = CoreProps.ListItemType.BULLET;
        PropertyKey typeKey = CoreProps.LIST_ITEM_TYPE;
        // A missing type, level or number property throws NullPointerException with the key's name
        // instead of falling back to a default.
        Object type = props.get(typeKey);
        if (type == null) {
            String str = typeKey.name;
            throw new NullPointerException(str);
        }
        Object spans;
        // bullet items carry a nesting level, ordered items a numbered label
        if (listItemType == type) {
            SpanTheme theme = configuration.theme;
            PropertyKey levelKey = CoreProps.BULLET_LIST_ITEM_LEVEL;
            Object level = props.get(levelKey);
            if (level == null) {
                String str = levelKey.name;
                throw new NullPointerException(str);
            }
            int intValue = ((Integer) level).intValue();
            spans = new BulletItemSpan(theme, intValue);
        } else {
            StringBuilder builder = new StringBuilder();
            PropertyKey numberKey = CoreProps.ORDERED_LIST_ITEM_NUMBER;
            Object number = props.get(numberKey);
            if (number == null) {
                String str = numberKey.name;
                throw new NullPointerException(str);
            }
            // For example, number 3 gives the label "3." followed by a non-breaking space.
            String label = builder.append(String.valueOf(number)).append(".").append('\u00a0').toString();
            SpanTheme theme = configuration.theme;
            spans = new OrderedItemSpan(theme, label);
        }
        return spans;
    }
}
