/*
 * Click handler holding one page scroll mode; each click applies that mode through the settings
 * menu's internal setter, ignoring the clicked view.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollMode;

public final class ScrollModeClickListener implements View.OnClickListener
{
    private SettingsMenuView settingsMenuView;
    
    private PageScrollMode scrollMode;
    
    public ScrollModeClickListener(final SettingsMenuView settingsMenuView, final PageScrollMode scrollMode) {
        this.settingsMenuView = settingsMenuView;
        this.scrollMode = scrollMode;
    }
    
    @Override
    public final void onClick(final View view) {
        this.settingsMenuView.setScrollModeInternal(this.scrollMode);
    }
}
