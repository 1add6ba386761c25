/*
 * Row inflater for session rows. Its theme is looked up in the bundled theme by row render type
 * and theme directives, together with the navDoc's override for the matching session type.
 */
package o;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;

public class SessionRowScope<H extends SessionRowScope.ScopeViewHolder, I extends BaseSessionRowInfo>
        extends BasicRowInflater<H, I> {

    @Override
    protected final JsonNode getRowTheme() {
        return ThemeHelper.getInstance()
                .getBundledTheme()
                .getRow(getRowRenderType(),
                        getThemeDirectives(),
                        getNavDoc().getSessionRowThemeOverride(
                                SessionsNavFragment.SessionType.fromRowRenderType(getRowRenderType())
                        ));
    }

    /**
     * Adds no members to the base view holder. It is the type that H is bound to.
     */
    public static class ScopeViewHolder extends BasicRowInflater.ViewHolder {
        public ScopeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
