package o;

import android.view.MenuItem;

public abstract interface MenuItemCallback
{
  public abstract void onRead(MenuOwner owner, MenuItem item);
  
  public abstract void onWrite(MenuOwner owner, MenuItem item);
}
