/*
 * Builds a PersonRowInfo by letting the base builder fill the common fields, then reading the
 * position value.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.utils.RenderValues;

/** Person rows: the base row fields plus the person's position. */
public class PersonRowInfoCalculator extends RowInfoBuilder<PersonRowInfo> {
    @Override
    public PersonRowInfo buildInfo(RenderValues renderValues) {
        // The base fields come first, and the position is then set on the same object.
        PersonRowInfo info = super.buildInfo(renderValues);
        info.position = renderString(renderValues, "position");
        return info;
    }

    @Override
    protected PersonRowInfo createInfo() {
        return new PersonRowInfo();
    }
}
