/*
 * Shows an alert dialog whose title, message and buttons come from this function's parameters; the
 * title and message are first passed through ValueRenderer. The dialog is kept in a field so the
 * show step can reach it later. When an app lock is set and not yet dismissed, the dialog is
 * marked as before-start and its display waits until the lock manager reports an unlock. Otherwise
 * it is shown at once in the fragment's child fragment manager.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import o.AppLockManager;
import common.ValueRenderer;

class AlertFunction extends PrireRoFunction {

    private AppLockManager appLockManager;
    private AlertDialogFragment alertDialogFragment;

    AlertFunction() {
        appLockManager = AppLockManager.getInstance();
    }

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> params = getParameters();

        if (params == null) {
            return;
        }

        List buttons = (List) params.get("buttons");
        String title = (String)params.get("title");
        String renderedTitle = ValueRenderer.render(title, new RenderValues());
        String message = (String)params.get("message");
        String renderedMessage = ValueRenderer.render(message, new RenderValues());

        // An empty map builds no dialog, though the rendering above has already run.
        if (!params.isEmpty()) {
            alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setButtons(buttons);
            alertDialogFragment.setTitle(renderedTitle);
            alertDialogFragment.setMessage(renderedMessage);
            alertDialogFragment.setBeforeStart(getUri().beforeStart);
            alertDialogFragment.setParentNavFragment(fragment);
            showAlertAfterSetLockHasBeenDismissedIfNecessary(fragment.getChildFragmentManager());
        }
    }

    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fragmentManager) {
        if (appLockManager.isLockSet() && !AppLockManager.isDismissed()) {
            // Replaces the before-start value taken from the URI in execute.
            alertDialogFragment.setBeforeStart(true);
            appLockManager.runWhenUnlocked(() -> showAlertDialogFragment(fragmentManager));
        } else {
            showAlertDialogFragment(fragmentManager);
        }
    }

    private void showAlertDialogFragment(FragmentManager fragmentManager) {
        alertDialogFragment.show(fragmentManager, "alert_dialog");
    }

}
