/*
 * Click handler bound to one scroll direction; each click hands that direction to the settings
 * menu through its user-initiated setter, whatever view was clicked.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollDirection;

public final class ScrollDirectionClickListener implements View.OnClickListener
{
    private PageScrollDirection direction;
    
    private SettingsMenuView settingsMenuView;
    
    public ScrollDirectionClickListener(final SettingsMenuView settingsMenuView, final PageScrollDirection direction) {
        this.settingsMenuView = settingsMenuView;
        this.direction = direction;
    }
    
    @Override
    public final void onClick(final View view) {
        this.settingsMenuView.setScrollDirectionFromUser(this.direction);
    }
}
