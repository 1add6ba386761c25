/*
 * Click listener that, on each click, asks AttributesHost to perform the action named by the
 * string given at construction, on the stored host.
 */
package o;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private AttributesHost host;
    private String name;

    public ActionClickListener(AttributesHost attributesHost, String str) {
        this.host = attributesHost;
        this.name = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AttributesHost.performAction(this.host, this.name);
    }
}
