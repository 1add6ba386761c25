/*
 * Callback contract whose two methods each receive a MenuBuilder and a MenuItem.
 */
package o;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract interface MenuItemCallback
{
  public abstract void onRead(MenuBuilder owner, MenuItem item);
  
  public abstract void onWrite(MenuBuilder owner, MenuItem item);
}
