// Stand-in for PSPDFKit's internal text watcher adapter (com.pspdfkit.internal.un, not on Maven Central): a
// TextWatcher whose callbacks do nothing unless overridden.
package com.pspdfkit.internal;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class un implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
