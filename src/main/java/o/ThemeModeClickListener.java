/*
 * Click handler holding one theme mode; each click passes it to the settings menu's internal theme
 * setter, so one instance is needed per selectable mode.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.theming.ThemeMode;

public final class ThemeModeClickListener implements View.OnClickListener
{
    private SettingsMenuView settingsMenuView;
    
    private ThemeMode themeMode;
    
    public ThemeModeClickListener(final SettingsMenuView settingsMenuView, final ThemeMode themeMode) {
        this.settingsMenuView = settingsMenuView;
        this.themeMode = themeMode;
    }
    
    @Override
    public final void onClick(final View view) {
        this.settingsMenuView.setThemeModeInternal(this.themeMode);
    }
}
