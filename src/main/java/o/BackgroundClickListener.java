package o;

import android.content.Context;
import android.view.View;

import com.prirero.android.utils.RenderValues;

/**
 * Forwards a row background click to BaseRowScope.onBackgroundClicked with the scope, values and
 * context captured at construction.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    private BaseRowScope scope;
    private RenderValues values;
    private Context context;

    public BackgroundClickListener(BaseRowScope scope, RenderValues values, Context context) {
        this.scope = scope;
        this.values = values;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        BaseRowScope.onBackgroundClicked(this.scope, this.values, this.context);
    }
}
