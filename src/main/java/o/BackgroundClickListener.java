package o;

import android.content.Context;
import android.view.View;

import com.prirero.android.utils.RenderValues;

/**
 * Forwards a row background click to BasicRowInflater.onBackgroundClicked with the scope, values and
 * context captured at construction.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    private BasicRowInflater<?, ?> scope;
    private RenderValues values;
    private Context context;

    public BackgroundClickListener(BasicRowInflater<?, ?> scope, RenderValues values, Context context) {
        this.scope = scope;
        this.values = values;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        BasicRowInflater.onBackgroundClicked(this.scope, this.values, this.context);
    }
}
