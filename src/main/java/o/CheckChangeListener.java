/*
 * Forwards a compound button's checked state to the settings menu's screen-timeout handler; the
 * button itself is ignored, so one listener can serve any toggle.
 */
package o;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    private SettingsMenuView settingsMenuView;
    
    public CheckChangeListener(final SettingsMenuView settingsMenuView) {
        this.settingsMenuView = settingsMenuView;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        this.settingsMenuView.notifyScreenTimeout(b);
    }
}
