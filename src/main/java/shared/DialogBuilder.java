package shared;

import android.content.Context;

/** Another name callers use for {@link common.DialogBuilder}. */
public class DialogBuilder extends common.DialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
