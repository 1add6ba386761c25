/*
 * Extends the base row build with three sponsor fields, rendered from the tier, order and position
 * keys.
 */
package o;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;
import com.prirero.android.utils.RenderValues;

/** Sponsor rows: the base row fields plus the sponsor's tier and its order within the tier. */
public class SponsorRowInfoCalculator extends RowInfoBuilder<SponsorRowInfo> {
    @Override
    public SponsorRowInfo buildInfo(RenderValues renderValues) {
        SponsorRowInfo info = super.buildInfo(renderValues);
        info.tier = renderString(renderValues, "tier");
        // Missing or non-numeric values count as 0.
        info.order = CouchTyper.asInt(renderString(renderValues, "order"), 0);
        // Position is converted the same way as order, so a missing position also becomes 0.
        info.position = CouchTyper.asInt(renderString(renderValues, "position"), 0);
        return info;
    }

    /**
     * Returns a new SponsorRowInfo, so the built row has the sponsor fields that buildInfo fills
     * in.
     */
    @Override
    protected SponsorRowInfo createInfo() {
        return new SponsorRowInfo();
    }
}
