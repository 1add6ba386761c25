/*
 * Click handler bound to one page layout mode at construction; any click passes that mode to the
 * settings menu, ignoring which view was clicked.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageLayoutMode;

public final class LayoutModeClickListener implements View.OnClickListener
{
    private SettingsMenuView settingsMenuView;
    
    private PageLayoutMode layoutMode;
    
    public LayoutModeClickListener(final SettingsMenuView settingsMenuView, final PageLayoutMode layoutMode) {
        this.settingsMenuView = settingsMenuView;
        this.layoutMode = layoutMode;
    }
    
    @Override
    public final void onClick(final View view) {
        this.settingsMenuView.setLayoutModeInternal(this.layoutMode);
    }
}
